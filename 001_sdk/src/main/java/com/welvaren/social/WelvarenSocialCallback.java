package com.welvaren.social;

/** Outcome of a social action (share, friend invite or request). */
public interface WelvarenSocialCallback {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
