/*
 * Static entry point for payment: each method passes the call on to the initializer, the order
 * holder, a specific pay flow, or one of two pay centres. Order data and its listener are stored
 * through setOrder. The pay-centre and availability calls both branch on WelvarenSDK.region: only
 * the exact value "hw1-hk" uses HkPayManager and the cached PayDataManager state, and every other
 * region, null included, uses PayManager.
 */
package com.welvaren.sdk.payment;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.pay.PayManager;
import com.welvaren.sdk.payment.flow.center.HkPayManager;
import com.welvaren.sdk.payment.flow.MycardPay;
import com.welvaren.sdk.payment.flow.PayOrder;
import com.welvaren.sdk.payment.flow.StandardPay;
import com.welvaren.sdk.payment.cache.PayDataManager;
import com.welvaren.sdk.payment.cache.init.core.PayInitializer;

public class PaySdkEntry {
    /**
     * 初始化支付信息
     */
    public static void init() {
        PayInitializer.init();
    }

    /**
     * Sets the order that the pay centre and the flows sell, and who hears the result: code 0 paid, 1 failed
     * (message), 2 cancelled.
     */
    public static void setOrder(WelvarenTradeInfo info, SsjjHaiWaiListener listener) {
        PayOrder.set(info, listener);
    }

    /**
     * 直接启动指定渠道
     */
    public static void startStandardPay(Context activity, final WelvarenTradeInfo info) {
        StandardPay.start(activity, info);
    }

    /**
     * 直接启动指定渠道
     */
    public static void startMycardPay(Context activity, final WelvarenTradeInfo info) {
        MycardPay.start(activity, info);
    }

    /**
     * 显示支付中心
     */
    public static void showPayCenter(Context activity) {
        // The constant goes first in equals, so a null region is not an error and falls to the
        // general PayManager centre.
        if ("hw1-hk".equals(WelvarenSDK.region)) {
            HkPayManager.getInstance().show(activity);
        } else {
            PayManager.getInstance().show(activity);
        }
    }

    /**
     * 是否支付可用
     */
    public static boolean isPayAvailable() {
        // Availability follows the same region split as showPayCenter, so both calls consult the
        // same backend for any one region.
        if ("hw1-hk".equals(WelvarenSDK.region)) {
            return PayDataManager.getInstance().isEnabled();
        } else {
            return PayManager.available;
        }
    }
}
