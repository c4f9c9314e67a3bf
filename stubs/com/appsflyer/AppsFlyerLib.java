/**
 * Stand-in for the AppsFlyer SDK (6.x API): events it is given are printed and kept, nothing is sent.
 * start() reports the attribution as organic to the conversion listener, as the SDK does for an install
 * without a campaign.
 */
package com.appsflyer;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    /** Every logged event as "name {values}", oldest first. */
    public static final List<String> events = new ArrayList<String>();

    private String devKey;
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public String getSdkVersion() {
        return "6.12.2";
    }

    public String getAppsFlyerUID(Context context) {
        return "af-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void setMinTimeBetweenSessions(int seconds) {
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.listener = listener;
        System.out.println("[AppsFlyer] init " + devKey);
        return this;
    }

    public void start(Context context) {
        System.out.println("[AppsFlyer] start " + devKey);
        if (listener != null) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("af_status", "Organic");
            listener.onConversionDataSuccess(data);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        String line = eventName + " " + eventValues;
        synchronized (events) {
            events.add(line);
        }
        System.out.println("[AppsFlyer] logEvent " + line);
    }
}
