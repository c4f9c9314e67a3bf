package com.welvaren.sdk.base.login.view.impl;

import android.view.View;

/** Picking a saved user closes the list and fills the inputs with that user. */
class UserItemClickListener implements View.OnClickListener {
    final LoginPageBase owner;

    UserItemClickListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.hidePop();
        owner.setAutoUserToInputBar(((UserListItem) view.getTag()).savedUser);
    }
}
