package com.welvaren.net;

import android.util.Log;

public class DebugUtil {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
