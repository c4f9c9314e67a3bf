package com.welvaren.sdk.base.login;

/** Buttons of the WelcomeBackPanel shown to a guest in Facebook-only mode. */
public interface LoginPromptListener {
    void onClickContinue();

    void onClickFBSubmit();
}
