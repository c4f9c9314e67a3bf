package com.welvaren.sdk.base.login;

/** Buttons of the QuickLoginPage (register and bind the guest). */
public interface LoginPageListener {
    void onClickSubmit(LoginPageView view, int type, String name, String psw);

    void onBackClick();
}
