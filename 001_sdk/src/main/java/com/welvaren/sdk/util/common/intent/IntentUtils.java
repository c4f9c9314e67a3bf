/*
 * Opens an intent-scheme URI through LinkUtils, and if that reports failure, opens the parsed
 * intent's browser_fallback_url extra instead. Returns true when either attempt reports success;
 * exceptions give false.
 */
package com.welvaren.sdk.util.common.intent;

import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.LinkUtils;

/**
 * Intent工具类
 * 
 */
public class IntentUtils {
	/**
	 * 利用intent的scheme打开指定标签的APP
	 */
	public static boolean openAppUri(Context context, String url) {
		try {
			// Parsing comes first, so a malformed URI throws and returns false before anything is
			// opened.
			Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
			if (!LinkUtils.openIntentUri(context, url)) {
				// 如果没有intent，直接打开另一个连接
				String fallbackUrl = intent.getStringExtra("browser_fallback_url");
				return LinkUtils.openUrl(context, fallbackUrl);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			SdkLog.logError("跳转app失败：");
		}

		return false;
	}
}
