package com.welvaren.sdk.payment.cache.channel;

/** Which flow pays a channel: MYCARD goes to MycardPay, STANDARD to StandardPay. */
public enum PayType {
    STANDARD,
    MYCARD
}
