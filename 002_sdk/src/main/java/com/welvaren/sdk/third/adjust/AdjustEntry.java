package com.welvaren.sdk.third.adjust;

import android.app.Activity;
import android.content.Context;

import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.af.AppsFlyerInfo;
import com.welvaren.sdk.third.event.AdjustEventSink;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.util.SdkLog;

public class AdjustEntry extends ThirdSdkEntry {

    private static AdjustEntry instance;

    private AdjustEventSink eventSink;
    private boolean libLoaded;

    /**
     * Lazy singleton, created on the first call, including the reflective call made by
     * ThirdSdkControlCenter.
     */
    public static AdjustEntry getInstance() {
        if (instance == null) {
            synchronized (GoogleEntry.class) {
                if (instance == null) {
                    instance = new AdjustEntry();
                }
            }
        }
        return instance;
    }

    @Override
    protected void init(Context context) {
        //判断是否加入相关jar包
        eventSink = new AdjustSdkImpl();
        libLoaded = eventSink.hasLib();
    }

    //------------------------------------------------------------------------------------

    //adjust初始化
    public void initEvent(Activity activity) {
        // Only logs when the entry was never bound. The isUseEvent() check below then stops it
        // from going further.
        if (sdkInfo == null) {
            SdkLog.logError("adjustSdk", "请检查第三方SDK清单是否有加入ADJUST SDK");
        }
        if (isUseEvent()) {
            // The result of the sink's init() only decides which message is logged.
            if (eventSink.init(activity, null)) {
                SdkLog.log("adjustSdk", "ADJUST 事件初始化成功");
            } else {
                SdkLog.log("adjustSdk", "ADJUST 事件初始化失败");
            }
        }
    }

    /**
     * All four must hold: a bound SdkInfo, the library found, the entry enabled and useEvent set.
     * Every event method below returns silently when this is false.
     */
    public boolean isUseEvent() {
        return sdkInfo != null && libLoaded && sdkInfo.enabled && ((AppsFlyerInfo) sdkInfo).useEvent;
    }

    public void openGameEvent(Context context) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.openGameEvent(context);
    }

    public void installEvent(Context context) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.installEvent(context);
    }

    public void registerEvent(Context context) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.registerEvent(context);
    }

    public void loginEvent(Context context) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.loginEvent(context);
    }

    public void createRoleEvent(Context context, String roleAccount) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.createRoleEvent(context, roleAccount);
    }

    public void roleLevelEvent(Context context, String roleLevel) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.roleLevelEvent(context, roleLevel);
    }

    public void finishGuideEvent(Context context, String contentType) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.finishGuideEvent(context, contentType);
    }

    public void joinGangsEvent(Context context) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.joinGangsEvent(context);
    }

    public void speakWorld(Context context) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.speakWorld(context);
    }

    public void purchaseEvent(Context context, String payPrice, String orderId) {
        if (!isUseEvent()) {
            return;
        }
        eventSink.purchaseEvent(context, payPrice, orderId);
    }

}
