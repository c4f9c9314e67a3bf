package com.welvaren.sdk.base.login.view.impl;

import com.welvaren.sdk.base.data.UserAccount;

/** One row of the saved-user drop list; the row's views carry it as their tag. */
class UserListItem {
    final UserAccount savedUser;

    UserListItem(UserAccount savedUser) {
        this.savedUser = savedUser;
    }
}
