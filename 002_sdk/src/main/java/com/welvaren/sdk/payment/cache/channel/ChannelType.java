/*
 * Platform kinds a PayChannel can carry in its platform field.
 */
package com.welvaren.sdk.payment.cache.channel;

/**
 * 渠道平台枚举.<br>
 */
public enum ChannelType {
    MYCARD_INGAME,
    MYCARD_BILLING,
    MYCARD_KOUDIAN,
    PLATMONEY
}
