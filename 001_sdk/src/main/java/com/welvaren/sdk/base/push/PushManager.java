package com.welvaren.sdk.base.push;

import android.content.Context;

import com.welvaren.sdk.util.SdkLog;

/** Ties the logged-in user to this device's push registration. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String suid) {
        SdkLog.info("PushManager", "push user " + suid);
    }
}
