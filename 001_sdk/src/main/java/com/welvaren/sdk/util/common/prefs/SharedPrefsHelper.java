/*
 * Typed get and put helpers over named private SharedPreferences files: each call looks the file
 * up by name, reads return def when the key is absent, and puts use apply, which updates memory at
 * once and writes to disk in the background.
 */
package com.welvaren.sdk.util.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** The one store of the SDK's (file, key) settings. */
public class SharedPrefsHelper {

	private static SharedPreferences sp(Context context, String file) {
		return context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String file, String key, boolean def) {
		// A key stored with another type makes this throw ClassCastException instead of returning
		// def.
		return sp(context, file).getBoolean(key, def);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		sp(context, file).edit().putBoolean(key, value).apply();
	}

	public static long getLong(Context context, String file, String key, long def) {
		return sp(context, file).getLong(key, def);
	}

	public static void putLong(Context context, String file, String key, long value) {
		sp(context, file).edit().putLong(key, value).apply();
	}

	public static String getString(Context context, String file, String key, String def) {
		return sp(context, file).getString(key, def);
	}

	public static void putString(Context context, String file, String key, String value) {
		sp(context, file).edit().putString(key, value).apply();
	}
}
