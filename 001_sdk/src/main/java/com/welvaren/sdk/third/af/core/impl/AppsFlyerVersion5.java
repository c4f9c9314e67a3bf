/*
 * Drives a 5.x AppsFlyer library: initSdk registers a listener, sets the session gap and starts
 * tracking. logEvent sends events through the trackEvent method looked up at run time. The
 * listener's success callback feeds back into AppsFlyerEntry, so the launch and install events go
 * out once conversion data arrives.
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

import java.lang.reflect.Method;
import java.util.Map;

public class AppsFlyerVersion5 extends AppsFlyerAdapter {

	protected void startTracking(Context mContext) {
		try {
			Class<?> myClass = Class.forName("com.appsflyer.AppsFlyerLib");
			Method main = myClass
					.getMethod("startTracking", new Class[] { Context.class });
			main.invoke(AppsFlyerLib.getInstance(),
					new Object[] { mContext});
			SdkLog.debug("AppsFlyerVersion5", "AF call startTracking method");
		} catch (Exception e) {
			SdkLog.error("AppsFlyerVersion5", "AF call startTracking method failed");
		}
	}

	@Override
	protected void initSdk(final Context context, String appsFlyerKey) {
		SdkLog.debug("AppsFlyerVersion5","init");
		// Each successful conversion callback sends "Launch" again, while "own_install" stays
		// once-only through its stored flag; both go through AppsFlyerEntry and so still need
		// events enabled and the tracker initialised when the callback runs.
		AppsFlyerConversionListener conversionListenerObject = new AppsFlyerConversionListener() {

			@Override
			public void onAppOpenAttribution(Map<String, String> map) {
				for (String s : map.keySet())
					SdkLog.debug("AppsFlyerVersion5","attribute: " + s + " = " + map.get(s));
			}

			@Override
			public void onAttributionFailure(String s) {
				SdkLog.debug("AppsFlyerVersion5","error onAttributionFailure : " + s);
			}

			@Override
			public void onConversionDataFail(String s) {
				SdkLog.debug("AppsFlyerVersion5","error getting conversion data: " + s);
			}

			@Override
			public void onConversionDataSuccess(Map<String, Object> map) {
				AppsFlyerEntry.getInstance().openGameEvent(context);
				AppsFlyerEntry.getInstance().installEvent(context);
				MediaTracker.getInstance().logRetention(context);
				for (String s : map.keySet())
					SdkLog.debug("AppsFlyerVersion5","attribute: " + s + " = " + map.get(s));
			}
		};
		// Sessions closer together than 180 seconds are counted as one by the library.
		AppsFlyerLib.getInstance().setMinTimeBetweenSessions(180);
		// Unlike the 4.x adapter this is not wrapped in try: a non-Activity context throws out to
		// the manager, and the tracker's init then returns false with the adapter already set.
		AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListenerObject,
				((Activity) context).getApplication());
		startTracking(context);
		SdkLog.debug("AppsFlyerVersion5","init end");
	}

	@Override
	protected void logEvent(Context mContext, String eventName,
			Map<String, Object> eventValue) {
		try {
			Class<?> myClass = Class.forName("com.appsflyer.AppsFlyerLib");
			Method main = myClass.getMethod("trackEvent", new Class[] {
					Context.class, String.class, Map.class });
			main.invoke(AppsFlyerLib.getInstance(), new Object[] { mContext,
					eventName, eventValue });
			SdkLog.debug("AppsFlyerVersion5","AF call trackEvent method，eventName = "+eventName);
		} catch (Exception e) {
			SdkLog.error("AppsFlyerVersion5","AF call trackEvent method failed");
		}

	}

}
