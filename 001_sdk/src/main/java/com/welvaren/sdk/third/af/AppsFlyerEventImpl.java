/*
 * Turns game milestones into AppsFlyer events and passes them to AppsFlyerHelper, which routes
 * them to the version-specific adapter. A static mInit flag gates every event sent through
 * trackEvent. It is set only when init gets a non-empty key and the manager's init returns without
 * throwing. selectServer, logRoleLogin and the key/value events call AppsFlyerHelper directly and
 * rely on the manager dropping events while it has no adapter. Two events are sent once: install
 * is remembered in shared preferences, and role creation is remembered per user id.
 */
package com.welvaren.sdk.third.af;

import android.content.Context;
import android.util.Log;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.third.af.core.AppsFlyerHelper;
import com.welvaren.sdk.third.af.core.AppsFlyerManager;
import com.welvaren.sdk.third.api.ThirdEventTracker;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.prefs.SharedPrefsHelper;

import java.util.HashMap;
import java.util.Map;

class AppsFlyerEventImpl implements ThirdEventTracker {
    /**
     * Static, so it is shared by every tracker object and stays true for the life of the process
     * once set.
     */
    private static boolean mInit = false;

    private boolean shouldSendCreateRole(Context context) {

        String suid = LoginManager.getInstance().getLoginInfo().suid;
        String isNewUser = LoginManager.getInstance().getLoginInfo().isNewGameUser;

        if (StringUtils.isNotEmpty(suid)) {
            // Reads the "create_role" flag for this user id, false when never stored.
            boolean needSend = SdkLog.getBoolean(context, "create_role", suid, false);

            // Both true branches differ only in their log line: the result is the stored flag, and
            // a true flag is reset to false so the event goes out once per user id.
            if (!"0".equals(isNewUser) && needSend) {
                SdkLog.putBoolean(context, "create_role", suid, false);
                SdkLog.log("这是新用户 需要发送AF CreateRole事件 suid:"+suid+",isNewUser:"+isNewUser);
                return true;
            } else if ("0".equals(isNewUser) && needSend) {
                SdkLog.putBoolean(context, "create_role", suid, false);
                SdkLog.log("这是老用户 并且 需要发送AF CreateRole事件 suid:"+suid+",isNewUser:"+isNewUser);
                return true;
            } else {
                SdkLog.log("这个账号发送过AF CreateRole事件 suid:"+suid+"isNewUser:"+isNewUser);
                return false;
            }
        }

        // Without a logged-in user id nothing is sent and no flag is touched.
        return false;
    }

    @Override
    public void startup(Context context) {
        logCustomEvent(context, "Launch");
    }

    @Override
    public void selectServer(Context context, String serverId) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // A null server id is sent as an empty string rather than a null value.
        eventValue.put("af_server_id", serverId == null ? "" : serverId);
        AppsFlyerHelper.logEvent(context, "Server", eventValue);
    }

    @Override
    public void logRoleLogin(Context context, String roleId, String roleName) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_role_id", roleId);
        eventValue.put("af_role_name", roleName);
        AppsFlyerHelper.logEvent(context, "Login role", eventValue);
    }

    public void trackEvent(Context context, String eventName, Map eventValue) {
        // Events arriving before a successful init are dropped, not queued.
        if(mInit){
            try {
                AppsFlyerHelper.logEvent(context, eventName, eventValue);
                SdkLog.info("AppsFlyersEventImpl","AF 事件名称："+eventName);
            } catch (Exception e) {
                // Library failures are printed and swallowed so an event never breaks the caller.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void install(Context context) {
        // Before init the whole check is skipped, so the flag stays unset and a later call can
        // still send.
        if(mInit){
            //检测是否发送过afInstall事件
            boolean hasInstall = SharedPrefsHelper.getBoolean(context, "sp_third_log", "sp_key_af_has_install", false);
            // Sends "own_install" at most once per stored preferences; the flag is written after
            // the call even if the library threw, since trackEvent swallows its errors.
            if ( !hasInstall ) {
                logCustomEvent(context, "own_install");
                //设置为已发送过
                SharedPrefsHelper.putBoolean(context, "sp_third_log", "sp_key_af_has_install", true);
            }
        }

    }

    @Override
    public void createRole(Context context, String roleId) {
        if (shouldSendCreateRole(context)) {
            logCustomEvent(context, "Create role");
        }
    }

    void sendKeyValueEvent(Context context, String key, String value){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put(key, value);
        AppsFlyerHelper.logEvent(context, key, eventValue);
    }

    /**
     * 注册事件
     */
    @Override
    public void register(Context context) {
        logCustomEvent(context, "Register");
    }

    @Override
    public void roleLevel(Context context, String level) {
        // For level "10" this sends event "level_10" with the map {level_10: "10"}.
        sendKeyValueEvent(context, "level_" + level, level);
    }

    @Override
    public void login(Context context) {
        logCustomEvent(context, "Login");
    }

    @Override
    public void finishGuide(Context context, String time) {
        sendKeyValueEvent(context, "Finish guide", time);
    }

    @Override
    public void marry(Context context) {

    }


    @Override
    public void joinGangs(Context context) {
        logCustomEvent(context, "Join Gangs");
    }

    @Override
    public void purchase(Context context, String moneyCount) {
        Map<String, Object> eventValue = new HashMap<String, Object>();

        // The amount is passed as the caller's string, not parsed into a number; the currency
        // comes from MediaTracker.
        eventValue.put("af_revenue", moneyCount);
        eventValue.put("af_currency", MediaTracker.getInstance().getCurrency());
        trackEvent(context, "af_purchase", eventValue);
    }

    @Override
    public void speakWorld(Context context) {
        logCustomEvent(context, "speak");
    }

    @Override
    public void logCustomEvent(Context context, String key) {
        // A null map means the event carries no parameters.
        trackEvent(context, key, null);
    }

    public String getAfUid(Context context) {
        return AppsFlyerHelper.getAppsFlyerUid(context);
    }

    @Override
    public boolean hasLib() {
        try {
            // Loading the class by name tells whether the AppsFlyer library is packaged, without
            // touching its API.
            Class.forName("com.appsflyer.AppsFlyerLib");
            SdkLog.info("AppsFlyersEventImpl", "has AppsFlyer libs");
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            SdkLog.warn("AppsFlyersEventImpl", "AppsFlyer libs is empty!");
            return false;
        }
    }

    @Override
    public boolean init(Context context, SsjjHaiWaiParams params) {
        String appsFlyerKey = params.get("appsflyerKey");
        // An empty key returns false before the library is touched, leaving mInit false.
        if (StringUtils.isEmpty(appsFlyerKey)) {
            SdkLog.warn("AppsFlyersEventImpl", "appsFlyerKey is null");
            return false;
        }
        Log.i("AppsFlyersEventImpl", "start init appsflyer ");
        try {
            AppsFlyerManager.getInstance().init(context, appsFlyerKey);
            // Set only after the manager's init returns, so a throw there leaves events disabled.
            mInit = true;
            // Caches the AppsFlyer user id on the shared device info right after start-up.
            DeviceInfo.getInstance(context).afUid = getAfUid(context);
            Log.i("AppsFlyersEventImpl", "finish init appsflyer:" + DeviceInfo.getInstance(context).afUid);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
