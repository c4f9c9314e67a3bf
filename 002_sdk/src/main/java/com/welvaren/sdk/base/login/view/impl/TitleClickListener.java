/*
 * Forwards taps on the page title as a titleClick action on the login page; a tap on any other
 * view, or with no listener set, does nothing.
 */
package com.welvaren.sdk.base.login.view.impl;

import android.view.View;

import com.welvaren.sdk.base.login.action.LoginActions;

class TitleClickListener implements View.OnClickListener {
    final LoginPageBase owner;

    TitleClickListener(LoginPageBase owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (!(this.owner.mViewListener == null) && view == this.owner.tvTitle)
            this.owner.mViewListener.onClick(LoginActions.loginPage(), LoginActions.titleClick(), false, null);
    }
}
