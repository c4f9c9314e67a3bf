/** Stand-in for the FN channel SDK: names of the functions a channel may support. */
package com.ssjj.fnsdk.core.entity;

public class SsjjFNTag {

    public static final String FUNC_switchUser = "switchUser";
    public static final String FUNC_logout = "logout";
    public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
