package com.welvaren.sdk.base.login;

import android.view.View;

/** A page LoginManager slides in; its view carries the page as its tag, back goes to the page before it. */
public interface LoginPage {
    View getView();

    void setBackPage(LoginPage page);

    LoginPage getBackPage();
}
