package com.welvaren.sdk.base.login;

/** Held while a finished login waits on an offer (bind the guest); cancelling the offer completes the login. */
public interface LoginResultCallback {
    void onCancel();
}
