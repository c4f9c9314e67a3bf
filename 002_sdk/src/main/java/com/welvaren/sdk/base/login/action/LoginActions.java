/*
 * The ids are returned by methods rather than held as constants. Page ids and action ids travel as
 * separate arguments of LoginViewListener.onClick, so loginPage and titleClick can both be 1;
 * noAction's 0 lies outside the action range 1 to 13.
 */
package com.welvaren.sdk.base.login.action;

/** The page and action ids the login page sends to its handler. */
public class LoginActions {
    public static int loginPage() { return 1; }
    public static int titleClick() { return 1; }
    public static int loginTab() { return 2; }
    public static int registerTab() { return 3; }
    public static int accountLogin() { return 4; }
    public static int cancel() { return 5; }
    public static int dialogListener() { return 6; }
    public static int deleteUser() { return 7; }
    public static int googleLogin() { return 8; }
    public static int facebookLogin() { return 9; }
    public static int appleLogin() { return 10; }
    public static int vkLogin() { return 11; }
    public static int guestLogin() { return 12; }
    public static int protocol() { return 13; }
    public static int noAction() { return 0; }
}
