package com.welvaren.sdk.payment.flow;

import android.content.Context;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.payment.cache.PayDataManager;
import com.welvaren.sdk.payment.cache.model.PayChannel;

import standin.Billing;

/** Pays an order through MyCard (amount in fen), directly or through a pay-centre channel of type MYCARD. */
public class MycardPay {
    public static void start(Context context, WelvarenTradeInfo info) {
        start(context, info, null);
    }

    public static void start(Context context, WelvarenTradeInfo info, PayChannel channel) {
        String code = channel == null ? "mycard" : channel.getCode();
        PayOrder.finish(context, channel, Billing.purchase(code, info.productId, PayDataManager.getInstance().toFen(info)));
    }
}
