package com.welvaren.sdk.base.data;

import android.content.Context;

import com.welvaren.sdk.WelvarenSDK;

/** The SDK's local settings: read from the app manifest when the login first needs them. */
public class LocalConfig {
    public static void init(Context context) {
        if (WelvarenSDK.mClientId.length() == 0) {
            WelvarenSDK.init(context);
        }
    }
}
