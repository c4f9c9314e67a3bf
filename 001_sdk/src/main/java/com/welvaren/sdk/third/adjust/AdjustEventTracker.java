/*
 * Sends game events to Adjust, each under a token looked up by a fixed key. init must run first:
 * it confirms the Adjust classes are present, loads the token map from ThirdConfigManager and sets
 * ready. Until then every tracked event only logs a warning. Each event needs ready,
 * Adjust.isEnabled() and a non-empty token; otherwise it logs and returns. AdjustEntry creates
 * this tracker in its init and calls it only when isUseEvent() is true.
 */
package com.welvaren.sdk.third.adjust;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.info.ThirdConfigManager;
import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.third.api.ThirdEventTracker;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.log.LogUtils;

import java.util.Map;

class AdjustEventTracker implements ThirdEventTracker {

    /**
     * True only after init has found the Adjust classes and read the token map, and every event
     * checks it.
     */
    private boolean ready;

    /**
     * Maps config keys (createRoleEvent, registerEvent, loginEvent, finishGuide, purchaseEvent,
     * openGameEvent) to Adjust event tokens. It may be null, and each lookup then uses an empty
     * token.
     */
    private Map eventIds;

    public AdjustEventTracker(){
        this.ready = false;
    }

    @Override
    public boolean init(Context context, SsjjHaiWaiParams config) {
        try {
            Class.forName("com.adjust.sdk.Adjust");

            // An exception here other than ClassNotFoundException is not caught, and ready is then
            // not set to true.
            eventIds = ThirdConfigManager.getAdjustInfo().map;

            this.ready = true;


            LogUtils.infoBase("adjust sdk 初始化成功...");
        } catch (ClassNotFoundException e) {
            LogUtils.infoBase("没有加入Adjust sdk...");
            this.ready = false;
        }
        return false;
    }

    @Override
    public boolean hasLib() {
        try {
            Class.forName("com.adjust.sdk.Adjust");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void selectServer(Context context, String serverId) {

    }

    @Override
    public void createRole(Context context, String roleId) {
        if(this.ready && Adjust.isEnabled()){
            // A null map yields an empty token, which takes the warning branch instead of creating
            // an event.
            String eventToken = eventIds != null ? (String) eventIds.get("createRoleEvent") : "";
            if(StringUtils.isNotEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                adjustEvent.addCallbackParameter("createRoleEvent","");
                Adjust.trackEvent(adjustEvent);
                SdkLog.info("WelvarenAdjustSdk","Adjust 执行createRoleEvent事件成功");
            }else{
                SdkLog.warn("WelvarenAdjustSdk","传入的createRoleEvent 的eventId为空");
            }
        }else{
            SdkLog.warn("WelvarenAdjustSdk","createRoleEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void logRoleLogin(Context context, String roleId,String roleName) {
    }

    @Override
    public void register(Context context) {
        if(this.ready && Adjust.isEnabled()){
            String eventToken = eventIds != null ? (String) eventIds.get("registerEvent") : "";
            if(StringUtils.isNotEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                adjustEvent.addCallbackParameter("registerEvent", "");
                Adjust.trackEvent(adjustEvent);
                SdkLog.info("WelvarenAdjustSdk","Adjust 执行registerEvent事件成功");
            }else{
                SdkLog.warn("WelvarenAdjustSdk","传入的registerEvent eventId为空");
            }
        }else{
            SdkLog.warn("WelvarenAdjustSdk","openGameEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    /**
     * This method does nothing, like joinGangs, speakWorld and install, so the matching
     * AdjustEntry calls send nothing to Adjust.
     */
    @Override
    public void roleLevel(Context context, String level) {
    }

    @Override
    public void login(Context context) {
        if(this.ready && Adjust.isEnabled()){
            String eventToken = eventIds != null ? (String) eventIds.get("loginEvent") : "";
            if(StringUtils.isNotEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                adjustEvent.addCallbackParameter("loginEvent", "");
                Adjust.trackEvent(adjustEvent);
                SdkLog.info("WelvarenAdjustSdk","Adjust 执行loginEvent事件成功");
            }else{
                SdkLog.warn("WelvarenAdjustSdk","传入的loginEvent eventId为空");
            }
        }else{
            SdkLog.warn("WelvarenAdjustSdk","loginEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void finishGuide(Context context, String contentId) {
        if(this.ready && Adjust.isEnabled()){
            // The key is finishGuide, not finishGuideEvent, and the caller's contentId is attached
            // as callback parameter contentid.
            String eventToken = eventIds != null ? (String) eventIds.get("finishGuide") : "";
            if(StringUtils.isNotEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                adjustEvent.addCallbackParameter("contentid", contentId);
                Adjust.trackEvent(adjustEvent);
                SdkLog.info("WelvarenAdjustSdk","adjust 执行finishGuide事件成功,contentId:" + contentId);
            }else{
                SdkLog.warn("WelvarenAdjustSdk","finishGuide 的eventId 为空");
            }
        }else{
            SdkLog.warn("WelvarenAdjustSdk","finishGuide事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void joinGangs(Context context) {
    }

    @Override
    public void purchase(Context context, String amount) {
        if(this.ready && Adjust.isEnabled()){
            String eventToken = eventIds != null ? (String) eventIds.get("purchaseEvent") : "";
            // Both the token and amount must be non-empty. amount must parse as a decimal: "4.99"
            // becomes revenue 4.99 in MediaTracker's currency, while "4,99" makes Double.valueOf
            // throw NumberFormatException out of this method.
            if(StringUtils.isNotEmpty(eventToken) && StringUtils.isNotEmpty(amount)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                adjustEvent.setRevenue(Double.valueOf(amount), MediaTracker.getInstance().getCurrency());
                Adjust.trackEvent(adjustEvent);
                SdkLog.info("WelvarenAdjustSdk","Adjust 执行purchaseEvent事件成功,amount:" + amount);
            }else{
                SdkLog.warn("WelvarenAdjustSdk","purchaseEvent事件 传入的参数有错误");
            }
        }else{
            SdkLog.warn("WelvarenAdjustSdk","purchaseEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void startup(Context context) {
        if (this.ready && Adjust.isEnabled()) {
            // The token comes from key openGameEvent, while the callback parameter is named
            // openGame.
            String eventToken = eventIds != null ? (String) eventIds.get("openGameEvent") : "";
            if (StringUtils.isNotEmpty(eventToken)) {
                AdjustEvent adjustEvent = new AdjustEvent(eventToken);
                adjustEvent.addCallbackParameter("openGame", "");
                Adjust.trackEvent(adjustEvent);
                SdkLog.info("WelvarenAdjustSdk", "adjust 执行openGameEvent 成功...");
            } else {
                SdkLog.warn("WelvarenAdjustSdk", "传入的openGameEvent eventId为空...");
            }
        }else{
            SdkLog.warn("WelvarenAdjustSdk","openGameEvent事件错误，没有启动Adjust或未加入jar包");
        }
    }

    @Override
    public void speakWorld(Context context) {
    }

    @Override
    public void install(Context context) {
    }

    @Override
    public void logCustomEvent(Context context , String eventName){
        // eventName is used directly as the Adjust token, without a lookup in eventIds. If any
        // check fails, the method returns without logging.
        if(this.ready && Adjust.isEnabled() && StringUtils.isNotEmpty(eventName) && Adjust.isEnabled()){
            SdkLog.info("WelvarenAdjustSdk", "adjust eventName:"+ eventName);
            AdjustEvent adjustEvent = new AdjustEvent(eventName);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void marry(Context context) {
    }
}
