/*
 * Static logging front end over android.util.Log, plus thin delegates to the SDK's string, prefs,
 * time, device, reflection and toast helpers. One-argument log methods use the fixed WelvarenSDK
 * tag; two-argument ones take a tag and an Object, turning null into "null" through
 * String.valueOf. The info, warn and error forms log a Throwable with its stack trace.
 */
package com.welvaren.sdk.util;

import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.base.ui.ToastUtil;
import com.welvaren.sdk.util.common.ReflectUtil;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.TimeUtils;
import com.welvaren.sdk.util.common.device.DeviceUtils;
import com.welvaren.sdk.util.common.prefs.SharedPrefsHelper;

import org.json.JSONObject;

/**
 * The SDK's log, plus the short forms of the string, prefs and device helpers that its callers use.
 */
public class SdkLog {

	public static final String TAG = "WelvarenSDK";

	public static void debug(String msg) { Log.d(TAG, String.valueOf(msg)); }

	public static void debug(String tag, Object msg) { Log.d(tag, String.valueOf(msg)); }

	public static void info(String msg) { Log.i(TAG, String.valueOf(msg)); }

	public static void info(String tag, Object msg) {
		// A Throwable goes to the overload that prints its stack trace, with an empty message;
		// anything else is logged as its string form.
		if (msg instanceof Throwable) Log.i(tag, "", (Throwable) msg); else Log.i(tag, String.valueOf(msg));
	}

	public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }

	public static void warn(String tag, Object msg) {
		// Log.w has a (tag, Throwable) overload, so no empty message is needed here.
		if (msg instanceof Throwable) Log.w(tag, (Throwable) msg); else Log.w(tag, String.valueOf(msg));
	}

	public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }

	public static void error(String tag, Object msg) {
		if (msg instanceof Throwable) Log.e(tag, "", (Throwable) msg); else Log.e(tag, String.valueOf(msg));
	}

	/**
	 * log, logError and printLog are aliases for info, error and debug; logWithContext ignores its
	 * context.
	 */
	public static void log(String msg) { info(msg); }

	public static void log(String tag, Object msg) { info(tag, msg); }

	public static void logError(String msg) { error(msg); }

	public static void logError(String tag, Object msg) { error(tag, msg); }

	public static void printLog(String tag, Object msg) { debug(tag, msg); }

	public static void logWithContext(Context context, String msg) { info(msg); }

	public static boolean isEmpty(String s) { return StringUtils.isEmpty(s); }

	public static boolean isNotEmpty(String s) { return StringUtils.isNotEmpty(s); }

	/**
	 * Despite the name, this checks emptiness, not whitespace: " " is not empty text.
	 */
	public static boolean isEmptyText(String s) { return StringUtils.isEmpty(s); }

	public static boolean isNotEmptyText(String s) { return StringUtils.isNotEmpty(s); }

	/** A server reply that carries nothing. */
	public static boolean isError(String response) { return StringUtils.isBlank(response); }

	/**
	 * A null JSONObject gives def, as does a missing key or a value optInt cannot convert; the
	 * string "7" converts to 7.
	 */
	public static int getJsonInt(JSONObject json, String key, int def) { return json == null ? def : json.optInt(key, def); }

	/**
	 * The read/write pairs delegate to SharedPrefsHelper, so values written here are visible to
	 * any code using that class with the same file and key.
	 */
	public static boolean getBoolean(Context context, String file, String key, boolean def) {
		return SharedPrefsHelper.getBoolean(context, file, key, def);
	}

	public static void putBoolean(Context context, String file, String key, boolean value) {
		SharedPrefsHelper.putBoolean(context, file, key, value);
	}

	public static void putLong(Context context, String file, String key, long value) {
		SharedPrefsHelper.putLong(context, file, key, value);
	}

	public static String read(Context context, String file, String key, String def) {
		return SharedPrefsHelper.getString(context, file, key, def);
	}

	public static void write(Context context, String file, String key, String value) {
		SharedPrefsHelper.putString(context, file, key, value);
	}

	public static long currentTimeMillis() { return TimeUtils.currentTimeMillis(); }

	public static int getTargetSdkVersion(Context context) { return DeviceUtils.getTargetSdkVersion(context); }

	public static Object getStaticFieldValue(String className, String field, Object def) {
		return ReflectUtil.getStaticFieldValue(className, field, def);
	}

	public static boolean hasPermission(Context context, String permission) {
		// Before Android 6.0 (API 23) permissions are granted at install, so any permission counts
		// as held; from then on the runtime check decides.
		return android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M
				|| context.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED;
	}

	public static void showMessage(Context context, String msg) { ToastUtil.show(context, msg); }
}
