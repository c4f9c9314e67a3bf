package com.welvaren.sdk.base.data;

import android.content.Context;
import android.content.SharedPreferences;

/** Per account and game, the time of the login before the current one (kept in SharedPreferences). */
public class ServerLoginStore {
    private static ServerLoginStore instance;
    private SharedPreferences prefs;

    public static void init(Context context) {
        getInstance().prefs = context.getSharedPreferences("server_login", Context.MODE_PRIVATE);
    }

    public static ServerLoginStore getInstance() {
        if (instance == null) {
            instance = new ServerLoginStore();
        }
        return instance;
    }

    /** The previous login of {@code suid} on {@code clientId} (null for none), and records this one. */
    public static ServerLoginRecord getRecord(ServerLoginStore store, String suid, String clientId) {
        if (store.prefs == null) {
            return null;
        }
        String key = suid + "_" + clientId;
        String last = store.prefs.getString(key, null);
        store.prefs.edit().putString(key, "" + System.currentTimeMillis()).apply();
        if (last == null) {
            return null;
        }
        ServerLoginRecord record = new ServerLoginRecord();
        record.lastLoginTime = last;
        return record;
    }
}
