/*
 * A singleton that asks MediaTracker's instance for the currency on each call and keeps no copy of
 * it.
 */
package com.welvaren.sdk.currency;

import com.welvaren.sdk.config.MediaTracker;

public class CurrencyManager {
    private static final CurrencyManager instance = new CurrencyManager();

    public static CurrencyManager getInstance() {
        return instance;
    }

    public String getCurrency() {
        return MediaTracker.getInstance().getCurrency();
    }
}
