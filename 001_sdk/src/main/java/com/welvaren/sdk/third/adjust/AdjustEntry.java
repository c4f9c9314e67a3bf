package com.welvaren.sdk.third.adjust;

import android.app.Activity;
import android.content.Context;

import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdEventTracker;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.util.SdkLog;

/**
 * Sends game events to Adjust only when the SDK library is present, the entry is enabled and
 * events are switched on.
 */
public class AdjustEntry extends ThirdSdkEntry {

    private static AdjustEntry instance;

    private ThirdEventTracker tracker;

    private boolean libLoaded;

    /**
     * Lazy singleton, created on the first call, including the reflective call made by
     * ThirdSdkControlCenter.
     */
    public static AdjustEntry getInstance(){
        if(instance == null) {
            synchronized (GoogleEntry.class){
                if(instance == null) {
                    instance = new AdjustEntry();
                }
            }
        }
        return instance;
    }

    /**
     * libLoaded is read from the tracker once, here. Later changes to the tracker's state do not
     * update it.
     */
    @Override
    protected void init(Context context) {
        //判断是否加入相关jar包
        this.tracker = new AdjustEventTracker();
        this.libLoaded = tracker.hasLib();
    }

    /**
     * A missing SdkInfo only produces a warning. isUseEvent is then false, so nothing is
     * initialised.
     */
    //adjust初始化
    public void initEvent(Activity activity){
        // Only logs when the entry was never bound. The isUseEvent() check below then stops it
        // from going further.
        if(this.sdkInfo == null){
            SdkLog.warn("adjustSdk", "请检查第三方SDK清单是否有加入ADJUST SDK");
        }
        if(isUseEvent()){
            // The result of the tracker's init() only decides which message is logged.
            if(this.tracker.init(activity, null)){
                SdkLog.info("adjustSdk", "ADJUST 事件初始化成功");
            }else{
                SdkLog.info("adjustSdk", "ADJUST 事件初始化失败");
            }
        }
    }

    public void loginEvent(Context context){
        if(isUseEvent()){
            tracker.login(context);
        }
    }

    public void roleLevelEvent(Context context, String level){
        if(isUseEvent()){
            tracker.roleLevel(context, level);
        }
    }

    public void purchaseEvent(Context context, String amount){
        if(isUseEvent()){
            tracker.purchase(context, amount);
        }
    }

    public void purchaseEvent(Context context, String payPrice, String orderId) {
        if (!isUseEvent()) {
            return;
        }
        purchaseEvent(context, payPrice);
    }

    public void finishGuideEvent(Context context, String contentid) {
        if(isUseEvent()){
            tracker.finishGuide(context, contentid);
        }
    }

    public void openGameEvent(Context context){
        if(isUseEvent()){
            tracker.startup(context);
        }
    }

    public void createRoleEvent(Context context, String roleid){
        if(isUseEvent()){
            tracker.createRole(context, roleid);
        }
    }

    public void joinGangsEvent(Context context){
        if(isUseEvent()){
            tracker.joinGangs(context);
        }
    }

    public void registerEvent(Context context){
        if(isUseEvent()){
            tracker.register(context);
        }
    }

    public void installEvent(Context context){
        if(isUseEvent()){
            tracker.install(context);
        }
    }

    /**
     * All four must hold: a bound SdkInfo, the library found, the entry enabled and useEvent set.
     * Every event method below returns silently when this is false.
     * Only init sets libLoaded, so tracker is never null when an event method uses it.
     */
    public boolean isUseEvent(){
        return this.sdkInfo != null ? libLoaded && sdkInfo.enabled && ((AdjustFuncEntry)sdkInfo).useEvent : false;
    }

    public void speakWorld(Context context){
        if(isUseEvent()){
            tracker.speakWorld(context);
        }
    }
}
