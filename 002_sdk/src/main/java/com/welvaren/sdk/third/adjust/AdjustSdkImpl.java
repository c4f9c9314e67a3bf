/*
 * Forwards game lifecycle events to the Adjust tracking SDK. init must run first. It probes for
 * the Adjust class, loads a map from event kind to Adjust event token out of ThirdConfigManager,
 * and sets the initialized flag that every tracking method checks before touching Adjust. Each
 * tracking method looks up its token by a fixed key, builds an AdjustEvent, attaches a callback
 * parameter or revenue, and passes it to Adjust.trackEvent. If the flag is unset, Adjust is
 * disabled or the token is empty, the method writes an error log instead.
 */
package com.welvaren.sdk.third.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.info.ThirdConfigManager;
import com.welvaren.sdk.currency.CurrencyManager;
import com.welvaren.sdk.third.event.AdjustEventSink;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;

import java.util.Map;

class AdjustSdkImpl implements AdjustEventSink {

    /**
     * Set only by init. It stays false until init finds the Adjust class, so before that the event
     * methods do nothing except log.
     */
    private boolean initialized = false;
    /**
     * Raw map from fixed event-kind keys such as "purchaseEvent" to Adjust event tokens. It is
     * null before init, and values are cast to String when read, so a non-String value would throw
     * ClassCastException.
     */
    private Map eventIds;

    @Override
    public void openGameEvent(Context context) {

        // initialized is tested first so that, by short-circuit evaluation, Adjust.isEnabled is
        // not called when the library class was not found, which would otherwise fail with
        // NoClassDefFoundError.
        if (initialized && Adjust.isEnabled()) {
            // Starts empty so that a null map leaves no token and the error branch below is taken.
            String openGameEvent = "";
            if (eventIds != null) {
                openGameEvent = (String) eventIds.get("openGameEvent");
            }
            if (StringUtils.isNotEmpty(openGameEvent)) {
                AdjustEvent adjustEvent = new AdjustEvent(openGameEvent);
                // The callback parameter carries an empty value; only its key marks the event.
                adjustEvent.addCallbackParameter("openGame", "");
                Adjust.trackEvent(adjustEvent);
                SdkLog.log("WelvarenAdjustSdk", "adjust 执行openGameEvent 成功...");
            } else {
                SdkLog.logError("WelvarenAdjustSdk", "传入的openGameEvent eventId为空...");
            }
        } else {
            SdkLog.logError("WelvarenAdjustSdk", "openGameEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void purchaseEvent(Context context, String payPrice, String orderId) {

        if (initialized && Adjust.isEnabled()) {
            String purchase = "";
            if (eventIds != null) {
                purchase = (String) eventIds.get("purchaseEvent");
            }
            // Both the token and the price must be non-empty, but the price is not checked for
            // being numeric.
            if (StringUtils.isNotEmpty(purchase) && StringUtils.isNotEmpty(payPrice)) {
                AdjustEvent adjustEvent = new AdjustEvent(purchase);
                // Double.valueOf parses the price string, so "4.99" gives revenue 4.99 in the
                // currency CurrencyManager currently reports. A value like "4,99" throws
                // NumberFormatException, which is not caught here.
                adjustEvent.setRevenue(Double.valueOf(payPrice), CurrencyManager.getInstance().getCurrency());
                Adjust.trackEvent(adjustEvent);
                SdkLog.log("WelvarenAdjustSdk", "Adjust 执行purchaseEvent事件成功,amount:" + payPrice);
            } else {
                SdkLog.logError("WelvarenAdjustSdk", "purchaseEvent事件 传入的参数有错误");
            }
        } else {
            SdkLog.logError("WelvarenAdjustSdk", "purchaseEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void registerEvent(Context context) {

        if (initialized && Adjust.isEnabled()) {
            String register = "";
            if (eventIds != null) {
                register = (String) eventIds.get("registerEvent");
            }
            if (StringUtils.isNotEmpty(register)) {
                AdjustEvent adjustEvent = new AdjustEvent(register);
                adjustEvent.addCallbackParameter("registerEvent", "");
                Adjust.trackEvent(adjustEvent);
                SdkLog.log("WelvarenAdjustSdk", "Adjust 执行registerEvent事件成功");
            } else {
                SdkLog.logError("WelvarenAdjustSdk", "传入的registerEvent eventId为空");
            }
        } else {
            SdkLog.logError("WelvarenAdjustSdk", "openGameEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void finishGuideEvent(Context context, String contentType) {

        if (initialized && Adjust.isEnabled()) {
            String finishGuide = "";
            if (eventIds != null) {
                finishGuide = (String) eventIds.get("finishGuide");
            }
            if (StringUtils.isNotEmpty(finishGuide)) {
                AdjustEvent adjustEvent = new AdjustEvent(finishGuide);
                // The caller's contentType is sent unchanged as callback parameter contentid.
                adjustEvent.addCallbackParameter("contentid", contentType);
                Adjust.trackEvent(adjustEvent);
                SdkLog.log("WelvarenAdjustSdk", "adjust 执行finishGuide事件成功,contentId:" + contentType);
            } else {
                SdkLog.logError("WelvarenAdjustSdk", "finishGuide 的eventId 为空");
            }
        } else {
            SdkLog.logError("WelvarenAdjustSdk", "finishGuide事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void trackCustomEvent(Context context, String eventName) {

        if (initialized && Adjust.isEnabled()) {
            // Unlike the other methods, eventName is used directly as the Adjust event token with
            // no map lookup, and nothing is logged when tracking is skipped.
            if (StringUtils.isNotEmpty(eventName)) {
                if (Adjust.isEnabled()) {
                    SdkLog.log("WelvarenAdjustSdk", "adjust eventName:" + eventName);
                    Adjust.trackEvent(new AdjustEvent(eventName));
                }
            }
        }
    }

    @Override
    public void onStringEvent(Context context, String dataString) {
    }

    @Override
    public void onPairEvent(Context context, String key, String value) {
    }

    @Override
    public void onExtraEvent(Context context) {
    }

    @Override
    public void loginEvent(Context context) {

        if (initialized && Adjust.isEnabled()) {
            String login = "";
            if (eventIds != null) {
                login = (String) eventIds.get("loginEvent");
            }
            if (StringUtils.isNotEmpty(login)) {
                AdjustEvent adjustEvent = new AdjustEvent(login);
                adjustEvent.addCallbackParameter("loginEvent", "");
                Adjust.trackEvent(adjustEvent);
                SdkLog.log("WelvarenAdjustSdk", "Adjust 执行loginEvent事件成功");
            } else {
                SdkLog.logError("WelvarenAdjustSdk", "传入的loginEvent eventId为空");
            }
        } else {
            SdkLog.logError("WelvarenAdjustSdk", "loginEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void roleLevelEvent(Context context, String level) {
    }

    @Override
    public void createRoleEvent(Context context, String roleAccount) {

        if (initialized && Adjust.isEnabled()) {
            String createRole = "";
            if (eventIds != null) {
                createRole = (String) eventIds.get("createRoleEvent");
            }
            if (StringUtils.isNotEmpty(createRole)) {
                AdjustEvent adjustEvent = new AdjustEvent(createRole);
                adjustEvent.addCallbackParameter("createRoleEvent", "");
                Adjust.trackEvent(adjustEvent);
                SdkLog.log("WelvarenAdjustSdk", "Adjust 执行createRoleEvent事件成功");
            } else {
                SdkLog.logError("WelvarenAdjustSdk", "传入的createRoleEvent 的eventId为空");
            }
        } else {
            SdkLog.logError("WelvarenAdjustSdk", "createRoleEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void speakWorld(Context context) {
    }

    @Override
    public void installEvent(Context context) {
    }

    @Override
    public void joinGangsEvent(Context context) {
    }

    @Override
    public boolean hasLib() {
        // Reports the result of the last init rather than checking again for the library, so it is
        // false before init runs.
        return initialized;
    }

    @Override
    public boolean init(Context context, SsjjHaiWaiParams params) {
        try {
            // Probes for the Adjust class by name; ClassNotFoundException means the library is not
            // packaged with the app.
            Class.forName("com.adjust.sdk.Adjust");
            // Tokens are loaded only after the probe succeeds, so eventIds stays unset when the
            // library is missing.
            eventIds = ThirdConfigManager.getAdjustInfo().map;
            initialized = true;
            SdkLog.log("adjust sdk 初始化成功...");
        } catch (ClassNotFoundException e) {
            SdkLog.log("没有加入Adjust sdk...");
            // Reset explicitly so that a repeated init without the library leaves every event
            // method gated off.
            initialized = false;
        }
        return initialized;
    }

}
