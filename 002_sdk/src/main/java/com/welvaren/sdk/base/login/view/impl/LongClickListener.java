package com.welvaren.sdk.base.login.view.impl;

import android.view.View;

/** A long press on the title lists the saved users with their last login times. */
class LongClickListener implements View.OnLongClickListener {
    final LoginPageBase owner;

    LongClickListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View view) {
        owner.loadUserList();
        owner.showUserList();
        return true;
    }
}
