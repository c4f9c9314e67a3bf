package com.welvaren.sdk.base.login;

/** LoginManager.loginMode while the region picker is shown. */
public class RegionMode {
    public static int value = 11;
}
