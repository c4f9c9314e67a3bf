package com.welvaren.sdk;

import android.util.Log;

/** Marks the steps of the SDK's flows in the log. */
public class SdkTracker {
    public static void track(String tag) {
        Log.i("SdkTracker", tag);
    }
}
