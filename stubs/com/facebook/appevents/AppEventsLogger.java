// Stand-in for the Facebook Android SDK (com.facebook.appevents): app events are not sent anywhere; each one
// is printed and kept in {@link #events} ("name {key=value, ...}") so runs and tests can see them.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.TreeMap;

public class AppEventsLogger {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * Only records an event; the SDK's activateApp also starts lifecycle tracking of the app's
     * sessions.
     */
    public static void activateApp(Application application) {
        record("fb_mobile_activate_app", null);
    }

    public void logEvent(String eventName) {
        record(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        record(eventName, parameters);
    }

    public void logPurchase(BigDecimal amount, Currency currency, Bundle parameters) {
        Bundle p = parameters == null ? new Bundle() : new Bundle(parameters);
        p.putString("fb_currency", currency.getCurrencyCode());
        p.putString("_valueToSum", amount.toPlainString());
        record("fb_mobile_purchase", p);
    }

    private static void record(String name, Bundle parameters) {
        TreeMap<String, Object> p = new TreeMap<String, Object>();
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                p.put(key, parameters.get(key));
            }
        }
        String line = name + " " + p;
        events.add(line);
        System.out.println("[AppEventsLogger] " + line);
    }
}
