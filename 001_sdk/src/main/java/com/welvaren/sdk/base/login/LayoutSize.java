package com.welvaren.sdk.base.login;

/** The login panel's size in dp. */
public class LayoutSize {
    public static int landscapeWidth = 420;
    public static int landscapeHeight = 320;
    public static int portraitWidth = 320;
    public static int portraitHeight = 460;
}
