/** Stand-in for Adjust's event: token, callback parameters and revenue. */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String token;
    final Map<String, String> callbackParams = new LinkedHashMap<String, String>();
    double revenue;
    String currency;

    public AdjustEvent(String token) {
        this.token = token;
    }

    /**
     * Keeps null or empty keys and values, which Adjust refuses.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParams.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
