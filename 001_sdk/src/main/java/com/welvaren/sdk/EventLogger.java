package com.welvaren.sdk;

import android.content.Context;

import com.welvaren.sdk.util.SdkLog;

/** Funnel events of the login and mail flows (e.g. "pwd_05", "pwd_send_succeed"); written to the log. */
public class EventLogger {
    public static void logEvent(Context context, String id, String name, String extra) {
        SdkLog.info("EventLogger", id + " " + name + (extra == null || extra.length() == 0 ? "" : " " + extra));
    }

    public static void log(Context context, String id, String name, String extra) {
        logEvent(context, id, name, extra);
    }
}
