package com.welvaren.sdk.base.data;

import android.content.Context;

import com.welvaren.sdk.base.login.LoginManager;

/** The game config from the server (mail sites for the password mail); fetched once per run. */
public class ServerConfig {
    private static boolean loaded;

    public static void init(Context context) {
        if (!loaded) {
            loaded = true;
            LoginManager.getInstance().initGameConfig(context);
        }
    }
}
