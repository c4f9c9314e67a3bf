package com.welvaren.sdk.base.login;

/** Buttons of the ThirdPartyPanel (Facebook-only mode): terms, Facebook, guest. */
public interface ThirdPartyPanelListener {
    void onClickSubmit(ThirdPartyPanel panel);

    void onClickFBSubmit(ThirdPartyPanel panel);

    void onClickGuestSubmit(ThirdPartyPanel panel);
}
