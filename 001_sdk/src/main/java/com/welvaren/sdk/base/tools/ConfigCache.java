/*
 * Reads and writes strings in one named preferences file through SharedPrefsHelper. Reads return
 * an empty string when the key is missing.
 */
package com.welvaren.sdk.base.tools;

import android.content.Context;

import com.welvaren.sdk.util.common.prefs.SharedPrefsHelper;

/** Server config (e.g. the mail-site JSON) kept in preferences; "" when not cached. */
public class ConfigCache {
    private static final String FILE = "welvaren_config";
    private final Context context;

    public ConfigCache(Context context) {
        this.context = context;
    }

    /**
     * Reads through the context passed to this method, not the one given to the constructor.
     */
    public String getString(Context context, String key) {
        return SharedPrefsHelper.getString(context, FILE, key, "");
    }

    public void putString(String key, String value) {
        SharedPrefsHelper.putString(context, FILE, key, value);
    }
}
