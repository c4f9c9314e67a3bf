package com.welvaren.sdk.base.push;

import android.content.Context;
import android.util.Log;

/** Ties the logged-in user to this device's push registration. */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String suid) {
        Log.i("PushManager", "push user " + suid);
    }
}
