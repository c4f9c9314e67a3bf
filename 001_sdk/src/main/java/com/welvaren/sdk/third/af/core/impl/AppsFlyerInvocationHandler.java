/*
 * Answers the AppsFlyer conversion-listener interface through a dynamic proxy built by the 4.x
 * adapter, dispatching on the called method's name. Each of the four recognised callbacks only
 * writes its data or error to the log. Every call, recognised or not, returns null.
 */
package com.welvaren.sdk.third.af.core.impl;

import android.content.Context;

import com.welvaren.sdk.util.SdkLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

public class AppsFlyerInvocationHandler implements InvocationHandler {
    final AppsFlyerVersion4 owner;
    private Context context;

    public AppsFlyerInvocationHandler(AppsFlyerVersion4 appsFlyerVersion4, Context context) {
        super();
        this.owner = appsFlyerVersion4;
        this.context = context;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if ("onInstallConversionDataLoaded".equals(method.getName())) {
            try {
                // The cast and the logging sit in a try whose catch is empty, so a payload of
                // another type is ignored rather than thrown back into the library.
                Map<String, String> conversionData = (Map<String, String>) args[0];

                if (null != conversionData) {
                    SdkLog.info("appsFlyer", "conversionData:" + conversionData.toString());
                }
            } catch (Exception e) {
            }
        }
        if ("onConversionDataFail".equals(method.getName())) {
            // The instanceof test also filters out a null message, which is then not logged.
            if (args[0] instanceof String) {
                SdkLog.info("appsFlyer",
                        "error getting conversion data: " + args[0]);
            }
        }
        if ("onAppOpenAttribution".equals(method.getName())) {
            try {
                Map<String, String> attributionData = (Map<String, String>) args[0];
                for (String attrName : attributionData.keySet()) {
                    SdkLog.info("appsFlyer", "attribute: " + attrName + " = "
                            + attributionData.get(attrName));
                }
            } catch (Exception e) {
            }
        }
        if ("onAttributionFailure".equals(method.getName())) {
            if (args[0] instanceof String) {
                SdkLog.info("appsFlyer",
                        "error onAttributionFailure : " + args[0]);
            }
        }
        return null;
    }
}
