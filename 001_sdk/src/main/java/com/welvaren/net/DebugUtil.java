/*
 * Forwards a tagged debug message to the SDK's logger unchanged.
 */
package com.welvaren.net;

import com.welvaren.sdk.util.SdkLog;

public class DebugUtil {
    public static void debug(String tag, String msg) {
        SdkLog.debug(tag, msg);
    }
}
