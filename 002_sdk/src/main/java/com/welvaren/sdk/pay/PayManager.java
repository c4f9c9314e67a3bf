package com.welvaren.sdk.pay;

import android.content.Context;

import com.welvaren.sdk.payment.flow.center.HkPayManager;

/** Pay centre of the regions other than "hw1-hk"; it shows the same centre, available once PayService loaded pay. */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    public static volatile boolean available;

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void show(Context context) {
        HkPayManager.getInstance().show(context);
    }
}
