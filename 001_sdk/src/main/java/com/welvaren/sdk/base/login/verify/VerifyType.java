package com.welvaren.sdk.base.login.verify;

/** What a verification is for. */
public enum VerifyType {
    LOGIN
}
