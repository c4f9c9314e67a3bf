package com.welvaren.sdk.base.login.ui;

/** Classes tried before the default login page and handler; none ship, so the defaults are used. */
public class LoginClassNames {
    public static final String[] LOGIN_PAGE_CLASSES = {};
    public static final String[] ACTION_HANDLER_CLASSES = {};
}
