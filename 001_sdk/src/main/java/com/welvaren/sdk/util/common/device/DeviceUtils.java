/*
 * Static helpers that read facts about the running app and device from the Context,
 * PackageManager, Build and the current configuration, plus one that opens a URL in a browser.
 * Most lookups catch failures and return a fallback value (0, "", -1 or null), so callers must
 * check for it. openWebPage uses isActivityAvailable to decide whether to pin the built-in
 * browser. supportsRuntimePermissions combines isMarshmallowOrLater with getTargetSdkVersion.
 */
package com.welvaren.sdk.util.common.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;

import java.util.Locale;

/**
 * 设备相关
 * 
 * 
 */
public class DeviceUtils {

	/**
	 * 获取资源ID
	 * 
	 * @param defType
	 *            文件类型，Eg:drawable，style
	 * @param defName
	 *            文件名
	 * @param defPackage
	 *            包名，为空则获取当前包名
	 */
	public static int getResourceId(Context context, String defType, String defName, String defPackage) {
		// A null context or an empty type or name returns 0, which getIdentifier also returns when
		// no resource matches, so 0 means "not found" either way.
		if (context == null || StringUtils.isEmpty(defType) || StringUtils.isEmpty(defName)) {
			return 0;
		} else {
			// An empty package falls back to the app's own package, so by default the calling
			// app's resources are searched.
			if (StringUtils.isEmpty(defPackage)) {
				defPackage = context.getPackageName();
			}
			return context.getResources().getIdentifier(defName, defType, defPackage);
		}
	}

	/**
	 * 获取版本号(内部识别号)
	 */
	public static String getVersionCodeString(Context context) {
		PackageManager manager = context.getPackageManager();
		// Stays empty if the package lookup throws, so callers get "" rather than null on failure.
		String version = "";
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			// versionCode is an int, so a code of 42 becomes the string "42".
			version = String.valueOf(info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 获取 <application/>节点 meta-data 参数
	 */
	public static String getMetaDataString(Context mContext, String paramName) {
		// Any exception, including a missing metaData bundle, leaves val as "". An absent key or a
		// non-string value gives null from Bundle.getString instead.
		String val = "";
		try {
			val = mContext.getPackageManager()
					.getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA).metaData
					.getString(paramName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}

	/**
	 * 是否为Android6.0以上版本
	 */
	public static boolean isMarshmallowOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 判断键盘是否打开
	 */
	public static boolean isKeyboardShown(Activity activity) {
		if (activity != null) {
			int decorHeight = activity.getWindow().getDecorView().getHeight();
			Rect r = new Rect();
			activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
			// The keyboard counts as shown when the visible frame's bottom lies above two thirds
			// of the decor height. For example, a 1800 px decor gives a threshold of 1200, and a
			// visible bottom of 1000 returns true.
			return decorHeight * 2 / 3 > r.bottom;
		}
		return false;
	}

	/**
	 * 用于检测目标activity是否存在
	 */
	public static boolean isActivityAvailable(Context context, String packagename, String activityPath) {
		final Intent intent = new Intent();
		intent.setClassName(packagename, activityPath);
		// resolveActivity returns null when no installed component matches the explicit package
		// and class name.
		final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
		if (res != null) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取系统API版本号 */
	public static int getSdkInt() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取当前应用第一次安装时间，并返回毫秒值
	 */
	public static long getFirstInstallTime(Context context) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (packageInfo != null) {
				return packageInfo.firstInstallTime;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 0 signals that the lookup threw or returned no info.
		return 0;
	}

	/**
	 * 打开浏览器，展示网页
	 */
	public static void openWebPage(Context context, String url) {
		SdkLog.log("sdk", "showWeb, " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try {
			// The intent is pinned to the stock browser only when that activity resolves;
			// otherwise the system picks a handler.
			if (isActivityAvailable(context, "com.android.browser", "com.android.browser.BrowserActivity")) {
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
			}

			context.startActivity(intent);
		} catch (Exception e) {
			// If the first start throws, it retries with a plain ACTION_VIEW intent without a
			// pinned class. A second failure is only printed.
			try {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 获取系统语言
	 *
	 * @return 语言代码
	 */
	public static String getLanguage(Context context) {
		String language = null;
		// Reads the configuration's locale field; when it is null the method returns null, so
		// callers must handle a null language.
		Locale locale = context.getResources().getConfiguration().locale;
		if(locale != null) {
			language = locale.getLanguage();
		}

		return language;
	}

	/**
	 * 获取系统国别
	 *
	 * @return 国别代码
	 */
	public static String getCountry(Context context) {
		String country = null;
		// As in getLanguage, a null locale yields a null country.
		Locale locale = context.getResources().getConfiguration().locale;
		if(locale != null) {
			country = locale.getCountry();
		}

		return country;
	}

	/**
	 * 是否支持动态权限申请
	 */
	public static boolean supportsRuntimePermissions(Context context) {
		// True only when both the device API level and the app's target SDK are at least 23 (M); a
		// failed target lookup returns -1, so the result is false.
		return DeviceUtils.isMarshmallowOrLater()
				&& DeviceUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.M;
	}

	/**
	 * 获取APP目标SDK版本
	 */
	public static int getTargetSdkVersion(Context ctx) {
		// -1 is returned when the package lookup fails.
		int sdkVersion = -1;
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			if (packageInfo != null) {
				sdkVersion = packageInfo.applicationInfo.targetSdkVersion;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return sdkVersion;
	}
}
