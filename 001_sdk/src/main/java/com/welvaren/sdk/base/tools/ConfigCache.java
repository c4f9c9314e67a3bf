package com.welvaren.sdk.base.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** Server config (e.g. the mail-site JSON) kept in preferences; "" when not cached. */
public class ConfigCache {
    private final SharedPreferences prefs;

    public ConfigCache(Context context) {
        prefs = context.getSharedPreferences("welvaren_config", Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
