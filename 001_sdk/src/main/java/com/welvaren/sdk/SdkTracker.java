package com.welvaren.sdk;

import com.welvaren.sdk.util.SdkLog;

/** Marks the steps of the SDK's flows in the log. */
public class SdkTracker {
    public static void track(String tag) {
        SdkLog.info("SdkTracker", tag);
    }
}
