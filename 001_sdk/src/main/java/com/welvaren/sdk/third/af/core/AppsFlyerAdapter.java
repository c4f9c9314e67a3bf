package com.welvaren.sdk.third.af.core;

import android.content.Context;

import java.util.Map;

/**
 * One subclass per AppsFlyer SDK major version. The manager calls initSdk before any logEvent.
 */
public abstract class AppsFlyerAdapter {

	protected abstract void initSdk(Context mContext, String appsFlyerKey);

	protected abstract void logEvent(Context mContext, String eventName, Map<String, Object> eventValue);
}
