/*
 * Maps the generic login view's clicks onto LoginPageListener calls. Account login becomes submit
 * type 8 with the userName and userPassword params, protocol becomes type 12 with no credentials,
 * and cancel becomes back; other actions are dropped.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.action.LoginActions;
import com.welvaren.sdk.base.login.listener.LoginViewListener;

/** The login page in its register-and-bind form; submit, close and terms go to a LoginPageListener. */
public class QuickLoginPage extends LoginPageView {
    public QuickLoginPage(Context context) {
        super(context);
        loginView.applyType(6);
    }

    /**
     * The listener is captured by the anonymous class, so a null listener throws only when a
     * mapped click arrives.
     */
    public void setListener(final LoginPageListener listener) {
        loginView.setViewListener(new LoginViewListener() {
            @Override
            public void onClick(int page, int action, boolean flag, SsjjHaiWaiParams params) {
                // Each action is compared against a LoginActions call in turn, and unmatched
                // actions fall through doing nothing.
                if (action == LoginActions.accountLogin())
                    listener.onClickSubmit(QuickLoginPage.this, 8, params.get("userName"), params.get("userPassword"));
                else if (action == LoginActions.protocol())
                    listener.onClickSubmit(QuickLoginPage.this, 12, null, null);
                else if (action == LoginActions.cancel())
                    listener.onBackClick();
            }
        });
    }
}
