/*
 * Static pass-throughs: the user id comes straight from the AppsFlyer library, while events go
 * through AppsFlyerManager so the adapter chosen for the installed library version sends them.
 */
package com.welvaren.sdk.third.af.core;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerHelper {
    public static String getAppsFlyerUid(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }


    public static void logEvent(Context context, String eventType, Map<String, Object> eventValue) {
        AppsFlyerManager.getInstance().logEvent(context, eventType, eventValue);
    }

}
