/*
 * Holds fixed string values: event names, each being the class name prefix followed by the
 * constant's own name, and short result strings.
 */
package com.zero.define;

public class NativeDefine {
    public static final String EVENT_SDK_MANAGER_BIND_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED";

    public static final String EVENT_SDK_MANAGER_BIND_FAILED = "NativeDefine.EVENT_SDK_MANAGER_BIND_FAILED";

    public static final String EVENT_SDK_MANAGER_LOGIN = "NativeDefine.EVENT_SDK_MANAGER_LOGIN";

    public static final String EVENT_SDK_MANAGER_GET_FIREBASETOKEN = "NativeDefine.EVENT_SDK_MANAGER_GET_FIREBASETOKEN";

    public static final String EVENT_SDK_MANAGER_PAY_CANCEL = "NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL";

    public static final String EVENT_SDK_MANAGER_PAY_FAILED = "NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED";

    public static final String EVENT_SDK_MANAGER_PAY_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED";

    public static final String EVENT_SDK_MANAGER_LOGOUT = "NativeDefine.EVENT_SDK_MANAGER_LOGOUT";

    public static final String EVENT_SDK_MANAGER_SWITCH_USER = "NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER";

    public static final String EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE = "NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE";

    public static final String EVENT_SDK_MANAGER_HEXIN_BINDPHONE_SUCCESSED = "NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_SUCCESSED";

    /**
     * Results are plain text, so callers compare strings. RESULT_NOTHING is the empty string, the
     * same value callByJson returns when an invoked method yields null, so the two cases can't be
     * told apart.
     */
    public static final String RESULT_UNKNOWN = "unknown";

    public static final String RESULT_FALSE = "false";

    public static final String RESULT_TRUE = "true";

    public static final String RESULT_NOTHING = "";

    public static final String RESULT_NOT_SUPPORT = "notSupport";

}
