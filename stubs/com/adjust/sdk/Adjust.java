/** Stand-in for the Adjust SDK: events it is given are printed and kept, nothing is sent. */
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {

    /** Every tracked event as "token callbackParams revenue currency", oldest first. */
    public static final List<String> events = new ArrayList<String>();

    public static boolean isEnabled() {
        return true;
    }

    public static void trackEvent(AdjustEvent event) {
        String line = event.token + " " + event.callbackParams + (event.currency != null ? " " + event.revenue + " " + event.currency : "");
        synchronized (events) {
            events.add(line);
        }
        System.out.println("[Adjust] trackEvent " + line);
    }
}
