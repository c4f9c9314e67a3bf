package com.welvaren.sdk.pay;

import android.content.Context;

import com.welvaren.sdk.payment.PaySdkEntry;
import com.welvaren.sdk.payment.cache.PayDataManager;

/** After each login: loads the pay config off the main thread and marks pay available when it has channels. */
public class PayService {
    private static final PayService INSTANCE = new PayService();

    public static PayService getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PaySdkEntry.init();
                PayManager.available = PayDataManager.getInstance().isEnabled();
            }
        }).start();
    }
}
