package com.welvaren.sdk.payment.flow;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.payment.cache.PayDataManager;
import com.welvaren.sdk.payment.cache.model.PayChannel;
import com.welvaren.sdk.util.SdkLog;

/** The order being paid and who hears its result: code 0 paid, 1 failed (message), 2 cancelled. */
public class PayOrder {
    public static WelvarenTradeInfo info;
    private static SsjjHaiWaiListener listener;

    public static void set(WelvarenTradeInfo order, SsjjHaiWaiListener resultListener) {
        info = order;
        listener = resultListener;
    }

    /** A paid order chosen in the pay centre caches its area and channel for the next one. */
    static void finish(Context context, PayChannel channel, boolean paid) {
        SdkLog.info("PayOrder", "pay " + (channel == null ? "" : channel.getName()) + (paid ? ": paid" : ": unpaid"));
        if (paid && channel != null) PayDataManager.getInstance().cacheSelection(context, channel);
        report(paid ? 0 : 1, paid ? "" : SdkLocalizer.get("支付未完成"));
    }

    public static void cancel() {
        report(2, "");
    }

    private static void report(int code, String msg) {
        if (listener != null) listener.onCallback(code, msg, null);
    }
}
