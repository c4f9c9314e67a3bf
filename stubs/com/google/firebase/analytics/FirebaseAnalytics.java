/** Stand-in for Google (Firebase) Analytics: events it is given are printed and kept, nothing is sent. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Every logged event as "name {params}", oldest first. */
    public static final List<String> events = new ArrayList<String>();

    public static class Event {
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";
        public static final String LEVEL_UP = "level_up";
        public static final String PURCHASE = "purchase";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String JOIN_GROUP = "join_group";
    }

    public static class Param {
        public static final String LEVEL = "level";
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * This stub keeps any name and parameter without checks, while Firebase Analytics rejects
     * event names that break its naming rules.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder line = new StringBuilder(name).append(" {");
        if (params != null) {
            for (String key : params.keySet()) {
                line.append(key).append('=').append(params.get(key)).append(',');
            }
        }
        line.append('}');
        synchronized (events) {
            events.add(line.toString());
        }
        System.out.println("[Google] logEvent " + line);
    }
}
