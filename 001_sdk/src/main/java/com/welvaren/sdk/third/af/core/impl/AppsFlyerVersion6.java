/*
 * Drives a 6.x or later AppsFlyer library, the manager's fallback for any version not starting
 * with 4 or 5. It calls start and logEvent directly instead of by reflection. initSdk registers a
 * listener, sets the session gap, initialises with the key and then starts, in that order.
 */
package com.welvaren.sdk.third.af.core.impl;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.third.af.core.AppsFlyerAdapter;
import com.welvaren.sdk.util.SdkLog;

import java.util.Map;

public class AppsFlyerVersion6 extends AppsFlyerAdapter {

	protected void startTracking(Context mContext) {

		AppsFlyerLib.getInstance().start(mContext);

		SdkLog.debug("AppsFlyerVersion6", "AF call start method");

	}

	@Override
	protected void initSdk(final Context context, String appsFlyerKey) {
		SdkLog.debug("AppsFlyerVersion6","init");
		// As in the 5.x adapter, a conversion success re-enters AppsFlyerEntry to send the launch
		// event and the once-only install event, then logs retention.
		AppsFlyerConversionListener conversionListenerObject = new AppsFlyerConversionListener() {

			@Override
			public void onAppOpenAttribution(Map<String, String> map) {
				for (String s : map.keySet()) {
					SdkLog.debug("AppsFlyerVersion6", "attribute: " + s + " = " + map.get(s));
				}
			}

			@Override
			public void onAttributionFailure(String s) {
				SdkLog.debug("AppsFlyerVersion6","error onAttributionFailure : " + s);
			}

			@Override
			public void onConversionDataFail(String s) {
				SdkLog.debug("AppsFlyerVersion6","error getting conversion data: " + s);
			}

			@Override
			public void onConversionDataSuccess(Map<String, Object> map) {
				AppsFlyerEntry.getInstance().openGameEvent(context);
				AppsFlyerEntry.getInstance().installEvent(context);
				MediaTracker.getInstance().logRetention(context);

				for (String s : map.keySet()) {
					SdkLog.debug("AppsFlyerVersion6", "attribute: " + s + " = " + map.get(s));
				}
			}
		};
		
		AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);

		// There is no try here, so a non-Activity context or a library error propagates to the
		// tracker's init, which then reports failure.
		AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListenerObject,
				((Activity) context).getApplication());

		startTracking(context);
		SdkLog.debug("AppsFlyerVersion6","init end");
	}

	@Override
	protected void logEvent(Context mContext, String eventName,
			Map<String, Object> eventValue) {

		// Any exception from the library reaches the caller; trackEvent catches it, but the
		// tracker's direct helper calls do not.
		AppsFlyerLib.getInstance().logEvent(mContext, eventName, eventValue);

		SdkLog.debug("AppsFlyerVersion6","AF call logEvent method，eventName = " + eventName);

	}

}
