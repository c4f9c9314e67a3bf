/*
 * Wraps android.util.Log with fixed "43_common" and "43_BASE" tags and loads a debug
 * configuration. loadDebugConfig checks for a file under AppPaths' root and, when present, passes
 * its text to parseDebugConfig, which sets four per-module flags. The logging methods write
 * unconditionally and read none of those flags.
 */
package com.welvaren.sdk.util.common.log;

import android.content.Context;
import android.util.Log;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.files.AppPaths;
import com.welvaren.sdk.util.common.files.ConfigFileReader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志打印
 *
 */
public class LogUtils {
	
	/**
	 * Starts true, and loadDebugConfig only ever sets it to true, so within this class isEnabled
	 * always returns true.
	 */
	private static boolean enabled = true;
	
	public static void logToSdk(Context context, String msg) {
		SdkLog.logWithContext(context, msg);
	}
	
	public static void infoCommon(String msg) {
		Log.i("43_common", msg);
	}
	
	public static void infoBase(String msg) {
		Log.i("43_BASE", msg);
	}
	
	public static void logBase(String msg) {
		Log.i("43_BASE", msg);
	}
	
	public static void infoTagged(String tagName, String msg) {
		Log.i(tagName, msg);
	}
	
	public static void logTagged(String tagName, String msg) {
		Log.i(tagName, msg);
	}

	/**
	 * Arrow variants prefix the message as "name -> msg" under the fixed tag, not under tagName.
	 */
	public static void infoCommonArrow(String tagName, String msg) {
		Log.i("43_common", tagName + " -> " + msg);
	}
	
	public static void infoBaseArrow(String tagName, String msg) {
		Log.i("43_BASE", tagName + " -> " + msg);
	}
	
	public static void errorCommon(Throwable throwable) {
		Log.e("43_common", "", throwable);
	}
	
	public static void errorCommonMsg(String msg) {
		Log.e("43_common", msg);
	}
	
	public static void errorCommonMsg(String msg, Throwable throwable) {
		Log.e("43_common", msg, throwable);
	}
	
	public static void errorBase(String msg, Throwable throwable) {
		Log.e("43_BASE", msg, throwable);
	}
	
	public static void errorCommonArrow(String tagName, String msg) {
		Log.e("43_common", tagName + " -> " + msg);
	}
	
	public static void errorBaseArrow(String tagName, String msg) {
		Log.e("43_BASE", tagName + " -> " + msg);
	}

	//是否打开打印
	public static boolean isEnabled() {
		return enabled;
	}
	
	/**
	 * Module flags stay off until parseDebugConfig runs; nothing in this class reads them.
	 */
	private static boolean sdkEnabled = false;
	private static boolean assistantEnabled = false;
	private static boolean baseEnabled = false;
	private static boolean commonEnabled = false;

	public static boolean loadDebugConfig(Context context) {
		// The file has a .jpg name, but it is read as UTF-8 text and parsed as JSON.
		String filePath = AppPaths.getRootPath() + File.separator + "ssjj_debug.jpg";
		if(context != null && ConfigFileReader.isFileExist(filePath)) {
			enabled = true;
			String content = ConfigFileReader.readFile(context, filePath, "utf-8");

			parseDebugConfig(content);
		}

		// Returns true whether or not the file existed or parsed.
		return true;
	}

	private static void parseDebugConfig(String jsonStr) {
		// Empty or missing content turns all four flags on.
		if(!StringUtils.isNotEmpty(jsonStr)) {
			assistantEnabled = true;
			baseEnabled = true;
			commonEnabled = true;
			sdkEnabled = true;
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(jsonStr);

			// Each flag is on only when its key holds exactly 1; -1 is passed as the default for a
			// missing key, which leaves the flag off.
			int assistant = SdkLog.getJsonInt(jsonObject, "assistant", -1);
			int base = SdkLog.getJsonInt(jsonObject, "base", -1);
			int common = SdkLog.getJsonInt(jsonObject, "common", -1);
			int sdk = SdkLog.getJsonInt(jsonObject, "sdk", -1);

			assistantEnabled = 1 == assistant;
			baseEnabled = 1 == base;
			commonEnabled = 1 == common;
			sdkEnabled = 1 == sdk;
		} catch (JSONException e) {
			// Unparseable JSON turns everything on, the same as empty content.
			errorCommonMsg("解析debug文件失败");
			assistantEnabled = true;
			baseEnabled = true;
			commonEnabled = true;
			sdkEnabled = true;
		}
	}
}
