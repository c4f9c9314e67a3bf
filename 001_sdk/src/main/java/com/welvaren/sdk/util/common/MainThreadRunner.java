/*
 * Runs a Runnable on the main thread, through the Activity when given one, else by posting to a
 * main-looper Handler, which also covers a null context.
 */
package com.welvaren.sdk.util.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MainThreadRunner {

	public static void runOnMain(Context context, Runnable runnable) {
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(runnable);
		} else {
			new Handler(Looper.getMainLooper()).post(runnable);
		}
	}
}
