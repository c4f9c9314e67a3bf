package com.welvaren.sdk.payment.cache.helper;

import com.welvaren.net.WelvarenTradeInfo;

public class OrderChecker {
    /**
     * True when the order fixes its own pay area. No order carries one, so the answer is false:
     * PayDataManager then preselects the first area and may replace it by the cached one.
     */
    public static boolean check(WelvarenTradeInfo info) {
        return false;
    }
}
