package com.welvaren.sdk.payment.flow;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.payment.cache.model.PayChannel;

import standin.Billing;

/** Pays an order's product through the store billing, or through a pay-centre channel of type STANDARD. */
public class StandardPay {
    public static void start(Context context, WelvarenTradeInfo info) {
        start(context, info, null);
    }

    public static void start(Context context, WelvarenTradeInfo info, PayChannel channel) {
        String code = channel == null ? "store" : channel.getCode();
        PayOrder.finish(context, channel, Billing.purchase(code, info.productId, info.money));
    }
}
