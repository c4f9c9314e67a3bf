package com.welvaren.sdk.payment.cache.callback;

import com.welvaren.net.SsjjHaiWaiParams;

/**
 * 获取海外参数回调方法.
 */
public interface HaiWaiCallback {
    /**
     * 请求海外参数下来后，回调传递参数.
     */
    void onParams(SsjjHaiWaiParams params);
}
