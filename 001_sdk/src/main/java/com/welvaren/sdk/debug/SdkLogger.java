package com.welvaren.sdk.debug;

import android.util.Log;

/** Debug log of the login and share flows. */
public class SdkLogger {
    private static final String TAG = "WelvarenSdk";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
