/*
 * Wraps one LoginView and exposes its user and password fields as FormRows with no label. The
 * view's tag points back to this page, so code holding the view can recover the page. isAgreed
 * reads the agreement check box fresh on every call.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;

import com.welvaren.sdk.base.login.view.LoginView;

/** A LoginPage showing the 002 login page (LoginView), with its user and password fields. */
public abstract class LoginPageView extends BasePage {
    public final LoginView loginView;
    public final FormRow userRow;
    public final FormRow pswRow;

    protected LoginPageView(Context context) {
        loginView = new LoginView(context);
        userRow = new FormRow(null, loginView.getView().inputBarUser.editText);
        pswRow = new FormRow(null, loginView.getView().inputBarPsw.editText);
        loginView.getView().setTag(this);
    }

    @Override
    public View getView() {
        return loginView.getView();
    }

    public boolean isAgreed() {
        return loginView.getView().isCheck();
    }
}
