package com.welvaren.sdk.debug;

import com.welvaren.sdk.util.SdkLog;

/** Debug log of the login and share flows, written through SdkLog. */
public class SdkLogger {

    public static void log(String msg) {
        SdkLog.debug(msg);
    }

    public static void log(String tag, String msg) {
        SdkLog.debug(tag, msg);
    }

    public static void debug(String msg) {
        SdkLog.debug(msg);
    }

    public static void info(String msg) {
        SdkLog.info(msg);
    }
}
