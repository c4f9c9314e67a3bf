package com.welvaren.sdk.util.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welvaren.sdk.util.SdkLog;

public class LinkUtils {

	/** Starts the app an "intent:" (or other) URI names; true when it was started. */
	public static boolean openIntentUri(Context context, String uri) {
		try {
			Intent intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
			if (intent.resolveActivity(context.getPackageManager()) == null) return false;
			start(context, intent);
			return true;
		} catch (Exception e) {
			SdkLog.error("LinkUtils", e);
			return false;
		}
	}

	/** Opens the URL in a viewer; false for a blank URL or when nothing can open it. */
	public static boolean openUrl(Context context, String url) {
		if (StringUtils.isBlank(url)) return false;
		try {
			start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (Exception e) {
			SdkLog.error("LinkUtils", e);
			return false;
		}
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
