/*
 * Chooses and holds one AppsFlyerAdapter matched to the installed library's major version, then
 * forwards events to it. init must come first: until it sets the adapter, logEvent silently drops
 * events. A null context passed to init leaves the adapter unset in the same way.
 */
package com.welvaren.sdk.third.af.core;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.sdk.third.af.core.impl.AppsFlyerVersion4;
import com.welvaren.sdk.third.af.core.impl.AppsFlyerVersion5;
import com.welvaren.sdk.third.af.core.impl.AppsFlyerVersion6;

import java.util.Map;

public class AppsFlyerManager {
    private AppsFlyerAdapter adapter;

    public static AppsFlyerManager getInstance() {
        return ManagerHolder.INSTANCE.getManager();
    }

    private String getSdkVersion() {
        String version = AppsFlyerLib.getInstance().getSdkVersion();

        // keep only the number when the SDK reports it wrapped as "version ..."
        if (version.contains("version")) {
            // The same trimming as in the entry: the first nine characters and the last one are
            // removed.
            version = version.substring(9, version.length() - 1);
        }

        return version;
    }

    public void init(Context context, String appsflyerKey) {
        if (context == null) {
            return;
        }
        String sdkVersion = getSdkVersion();
        if (sdkVersion.startsWith("4.")) {
            adapter = new AppsFlyerVersion4();
        } else if (sdkVersion.startsWith("5.")) {
            adapter = new AppsFlyerVersion5();
        } else {
            // Any version not starting with "4." or "5." uses the 6.x adapter, so "6.2" and "7.0"
            // both land here.
            adapter = new AppsFlyerVersion6();
        }
        adapter.initSdk(context, appsflyerKey);
    }


    public void logEvent(Context context, String eventType, Map<String, Object> eventValue) {
        if (context == null || adapter == null) {
            return;
        }
        adapter.logEvent(context, eventType, eventValue);
    }



}
