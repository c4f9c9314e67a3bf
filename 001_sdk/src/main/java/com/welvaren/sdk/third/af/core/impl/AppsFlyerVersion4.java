/*
 * Drives a 4.x AppsFlyer library: initSdk registers a proxy conversion listener and starts
 * tracking, and logEvent sends events. Both the start call and the event call are looked up by
 * name at run time, so a missing method is logged as an error instead of failing to link. All
 * failures here are caught and logged, so the manager never sees an exception from this adapter.
 */
package com.welvaren.sdk.third.af.core.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.third.af.core.AppsFlyerAdapter;
import com.welvaren.sdk.util.SdkLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

public class AppsFlyerVersion4 extends AppsFlyerAdapter{

	protected void startTracking(Context mContext) {
		try {
			Class<?> myClass = Class.forName("com.appsflyer.AppsFlyerLib");
			Method main = myClass.getMethod("startTracking",
					new Class[] { Application.class });
			// The context must be an Activity for getApplication; any other context fails the cast
			// and is only logged.
			main.invoke(AppsFlyerLib.getInstance(),
					new Object[] { ((Activity) mContext).getApplication() });
			SdkLog.debug("AppsFlyerVersion4", "AF call startTracking method");
		} catch (Exception e) {
			SdkLog.error("AppsFlyerVersion4", "AF call startTracking method failed");
		}
	}


	@Override
	protected void initSdk(Context mContext, String appsFlyerKey) {
		try {
			InvocationHandler handler = new AppsFlyerInvocationHandler(this, mContext);
			Class<?> conversionListener = Class.forName("com.appsflyer.AppsFlyerConversionListener");
			// The interface is implemented by a proxy whose handler logs each callback.
			AppsFlyerConversionListener conversionListenerObject = (AppsFlyerConversionListener) Proxy.newProxyInstance(AppsFlyerVersion4.class.getClassLoader(),
					new Class[]{conversionListener}, handler);

			AppsFlyerLib.getInstance().init(appsFlyerKey, conversionListenerObject,
					((Activity) mContext).getApplication());
			// Tracking starts only after init has been given the key and the listener.
			startTracking(mContext);
		} catch (Exception e) {
			SdkLog.debug("AppsFlyerVersion4", "appsFlyer init exception");
		}

	}

	@Override
	protected void logEvent(Context mContext, String eventName, Map<String, Object> eventValue) {
		try {
			Class<?> myClass = Class.forName("com.appsflyer.AppsFlyerLib");
			Method main = myClass.getMethod("trackEvent", new Class[] { Context.class,
					String.class, Map.class });
			main.invoke(AppsFlyerLib.getInstance(), new Object[] { mContext, eventName, eventValue });
			SdkLog.debug("AppsFlyerVersion4", "AF call trackEvent method，eventName = "+eventName);
		} catch (Exception e) {
			SdkLog.error("AppsFlyerVersion4", "AF call trackEvent method failed");
		}

	}


}
