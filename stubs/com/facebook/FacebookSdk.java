// Stand-in for the Facebook Android SDK (com.facebook): SDK start.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context appContext;

    public static boolean isInitialized() {
        return appContext != null;
    }

    public static void sdkInitialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
