/*
 * Contract for a third-party SDK binding: a library check plus an init that reports success.
 */
package com.welvaren.sdk.third.api;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiParams;

public interface ThirdAdSdk {

    boolean hasLib();

    boolean init(Context context, SsjjHaiWaiParams params);
}
