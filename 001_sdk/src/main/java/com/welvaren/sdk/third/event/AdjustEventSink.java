/*
 * Event-reporting contract on top of the third-party SDK contract, with one method per game
 * milestone such as install, role level or purchase, and generic methods for named, string and
 * key-value events; every method takes a Context.
 */
package com.welvaren.sdk.third.event;

import android.content.Context;

import com.welvaren.sdk.third.api.ThirdAdSdk;

public interface AdjustEventSink extends ThirdAdSdk {
    void openGameEvent(Context context);
    void installEvent(Context context);
    void registerEvent(Context context);
    void loginEvent(Context context);
    void createRoleEvent(Context context, String roleAccount);
    void roleLevelEvent(Context context, String level);
    void finishGuideEvent(Context context, String contentType);
    void joinGangsEvent(Context context);
    void speakWorld(Context context);
    void purchaseEvent(Context context, String payPrice, String orderId);
    void trackCustomEvent(Context context, String eventName);
    void onStringEvent(Context context, String dataString);
    void onPairEvent(Context context, String key, String value);
    void onExtraEvent(Context context);
}
