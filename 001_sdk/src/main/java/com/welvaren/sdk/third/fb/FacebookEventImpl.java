/*
 * Sends game milestones to Facebook App Events through AppEventsLogger, building a fresh logger
 * per call. Most events go through logEvent (with a Bundle) or logCustomEvent (name only), which
 * catch exceptions so a failed log never reaches the caller; purchase uses logPurchase with the
 * currency from MediaTracker. init activates event tracking for the activity's Application and
 * must receive an Activity.
 */
package com.welvaren.sdk.third.fb;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.third.api.ThirdEventTracker;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEventImpl implements ThirdEventTracker {
    /**
     * Shared path for events with parameters; exceptions are printed and swallowed, and the
     * success log line is written only after logEvent returns.
     */
    private void logEvent(Context context, String eventName, Bundle data) {
        try {
            AppEventsLogger appEventsLoggerNew = AppEventsLogger.newLogger(context);
            appEventsLoggerNew.logEvent(eventName, data);
            SdkLog.info("FacebookEventEntry", "FB 事件名称：" + eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startup(Context context) {

    }

    @Override
    public void selectServer(Context context, String serverId) {
        // Logs directly rather than through logEvent, so no success line is written; the server id
        // goes under fb_server_id.
        try {
            Bundle data = new Bundle();
            data.putString("fb_server_id", serverId);
            AppEventsLogger appEventsLoggerNew = AppEventsLogger.newLogger(context);
            appEventsLoggerNew.logEvent("Server", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logRoleLogin(Context context, String roleId, String roleName) {
        // Any exception here is dropped without a trace.
        try {
            Bundle data = new Bundle();
            data.putString("fb_role_id", roleId);
            data.putString("fb_role_name", roleName);
            AppEventsLogger appEventsLoggerNew = AppEventsLogger.newLogger(context);
            appEventsLoggerNew.logEvent("Login role", data);
        } catch (Exception e) {
        }
    }

    @Override
    public void install(Context context) {
        SdkLog.info("FacebookEventEntry", "进行FB安装打点...");
        // Install, register and login each send a fixed event name with no parameters through
        // logCustomEvent.
        logCustomEvent(context, "own_install");
    }

    @Override
    public void createRole(Context context, String roleName) {
        SdkLog.info("FacebookEventEntry", "进行FB创角打点...");
        Bundle fbBundle = new Bundle();
        fbBundle.putString("Create role", roleName);
        logEvent(context, "Create role", fbBundle);
    }

    @Override
    public void register(Context context) {
        SdkLog.info("FacebookEventEntry", "进行FB注册打点...");
        logCustomEvent(context, "fb_mobile_complete_registration");
    }

    @Override
    public void roleLevel(Context context, String level) {
        SdkLog.info("FacebookEventEntry", "进行FB角色升级打点...");
        // The level is appended to the event name, so "12" logs level_12 and each level is a
        // separate event.
        logCustomEvent(context, "level_" + level);
    }

    @Override
    public void login(Context context) {
        SdkLog.info("FacebookEventEntry", "进行FB登录打点...");
        logCustomEvent(context, "Login");
    }

    @Override
    public void finishGuide(Context context, String guideName) {
        SdkLog.info("FacebookEventEntry", "进行FB新手引导打点...");
        Bundle fbTutorial = new Bundle();
        // A null or empty guide name becomes an empty fb_content_id rather than being left out.
        fbTutorial.putString("fb_content_id", StringUtils.isEmpty(guideName) ? "" : guideName);
        logEvent(context, "fb_mobile_tutorial_completion", fbTutorial);
    }

    @Override
    public void joinGangs(Context context) {
        SdkLog.info("FacebookEventEntry", "进行FB加入帮派打点...");
        // joinGangs, speakWorld and marry send a one-key Bundle whose value is empty, so only the
        // event name carries information.
        Bundle fbBundle = new Bundle();
        fbBundle.putString("Join Gangs", "");
        logEvent(context, "Join Gangs", fbBundle);
    }

    @Override
    public void purchase(Context context, String value) {
        SdkLog.info("FacebookEventEntry", "进行FB充值打点...");
        try {
            // Parsing goes through double, so a non-numeric value throws NumberFormatException,
            // which the catch swallows; "4.99" becomes the exact binary value of that double, not
            // exactly 4.99.
            BigDecimal b = new BigDecimal(Double.parseDouble(value));
            Bundle fbParam = new Bundle();
            fbParam.putString("time", String.valueOf(System.currentTimeMillis()));
            AppEventsLogger.newLogger(context).logPurchase(b,
                    Currency.getInstance(MediaTracker.getInstance().getCurrency()), fbParam);
            SdkLog.info("FacebookEventEntry", "FB充值事件:" + value + ",单位：" + MediaTracker.getInstance().getCurrency());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void speakWorld(Context context) {
        SdkLog.info("FacebookEventEntry", "进行FB向世界说话打点...");
        Bundle fbBundle = new Bundle();
        fbBundle.putString("speak", "");
        logEvent(context, "speak", fbBundle);
    }

    @Override
    public void logCustomEvent(Context context, String logName) {
        try {
            AppEventsLogger appEventsLoggerNew = AppEventsLogger.newLogger(context);
            appEventsLoggerNew.logEvent(logName);
            SdkLog.info("FacebookEventEntry", "FB 事件名称：" + logName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void marry(Context context) {
        SdkLog.info("FacebookEventEntry", "进行FB结婚打点...");
        Bundle fbBundle = new Bundle();
        fbBundle.putString("Marry", "");
        logEvent(context, "Marry", fbBundle);
    }

    @Override
    public boolean hasLib() {
        boolean b = true;
        try {
            // Checks for the event library by class name; FacebookEntry keeps the result to gate
            // every event call.
            Class.forName("com.facebook.appevents.AppEventsLogger");
            SdkLog.info("FacebookEventEntry", "has facebook event libs");
        } catch (ClassNotFoundException e) {
            b = false;
            SdkLog.warn("FacebookEventEntry", "facebook event libs is empty!");
        }
        return b;
    }

    @Override
    public boolean init(Context mContext, SsjjHaiWaiParams params) {
        // Throws ClassCastException if mContext is not an Activity; once activateApp returns it
        // reports success.
        Application app = ((Activity)mContext).getApplication();
        AppEventsLogger.activateApp(app);
        return true;
    }
}
