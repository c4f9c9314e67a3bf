package com.welvaren.sdk.base.social;

import android.content.Context;

import com.welvaren.sdk.util.SdkLog;

import java.util.HashMap;
import java.util.TreeMap;

/** The social log (share clicks and results): written to the SDK log. */
public class SocialLog {
    private static final SocialLog INSTANCE = new SocialLog();

    public static SocialLog getInstance() {
        return INSTANCE;
    }

    public void sendSocialLog(Context context, String type, HashMap<String, String> data) {
        SdkLog.info("SocialLog", type + " " + new TreeMap<String, String>(data));
    }
}
