package com.welvaren.sdk.base.login;

/**
 * Buttons of the BindPanel, by code: 1000 email login, 1001 Facebook bind, 1002 Google bind, 1003 VK bind,
 * 1008 Apple bind, 8 guest, 1004 failed, 1005 close, 1006 social.
 */
public interface LoginActionListener {
    void doSubmit(int code);
}
