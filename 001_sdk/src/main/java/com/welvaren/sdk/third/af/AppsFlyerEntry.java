/*
 * Gates AppsFlyer event reporting for the SDK behind one lazily created instance. Every public
 * event method first checks isUseEvent, and forwards to the AppsFlyerEventImpl built in the
 * constructor only when that check passes. The check needs four things: the inherited sdkInfo
 * entry, the AppsFlyer classes on the classpath, the entry enabled, and its event tag on.
 * initEvent must run first with a non-empty key: it records whether the library reports a 4.x
 * version and starts the library through the tracker. The tracker's own initialised flag then
 * decides whether most events actually go out.
 */
package com.welvaren.sdk.third.af;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.api.ThirdEventTracker;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;

public class AppsFlyerEntry extends ThirdSdkEntry {
    private static AppsFlyerEntry instance = null;
    private final ThirdEventTracker eventImpl;
    /**
     * Probed once in the constructor; if the AppsFlyer classes are missing it stays false and
     * every event method becomes a no-op.
     */
    private final boolean libAvailable;
    /**
     * Static, so getIsOldAFSdk reports it from any reference; it stays false until initEvent runs
     * with a usable key and events enabled.
     */
    private static boolean oldAfSdk = false;

    private AppsFlyerEntry() {
        eventImpl = new AppsFlyerEventImpl();
        libAvailable = eventImpl.hasLib();
    }

    private boolean isSdkVersion4() {
        String version = AppsFlyerLib.getInstance().getSdkVersion();

        // keep only the number when the SDK reports it wrapped as "version ..."
        if (version.contains("version")) {
            // Drops the first nine characters and the last one: for a 14-character string the
            // result is characters 9 through 12.
            version = version.substring(9, version.length() - 1);
        }

        // Only the major version matters here: "4.11" gives true, while "5.0" or "6.1" gives
        // false.
        return version.startsWith("4.");
    }

    public boolean getIsOldAFSdk() {
        return AppsFlyerEntry.oldAfSdk;
    }

    public static AppsFlyerEntry getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerEntry.class) {
                if (instance == null) {
                    instance = new AppsFlyerEntry();
                }
            }
        }

        return instance;
    }

    @Override
    protected void init(Context context) {

    }

    public void initEvent(Context context, String devKey) {
        // A missing entry is only logged; isUseEvent then returns false, so nothing below starts
        // the library.
        if (sdkInfo == null) {
            SdkLog.warn("AppsFlyerEntry", "请检查第三方SDK清单是否有加入AF SDK");
        }

        if (StringUtils.isEmpty(devKey)) {
            SdkLog.warn("AppsFlyerEntry", "appsflyerKey为空，不执行AF初始化");
        } else if (isUseEvent()) {
            // Recorded before the library is started, so it is set even when the tracker's init
            // then fails.
            AppsFlyerEntry.oldAfSdk = this.isSdkVersion4();
            SsjjHaiWaiParams params = new SsjjHaiWaiParams();
            params.add("appsflyerKey", devKey);
            // The key travels as the "appsflyerKey" param, the name the tracker's init reads back.
            if (eventImpl.init(context, params)) {
                SdkLog.info("AppsFlyerEntry", "AppsFlyer 初始化成功");
            } else {
                SdkLog.info("AppsFlyerEntry", "AppsFlyer 初始化失败");
            }
        }
    }

    //创角事件
    public void createRoleEvent(Context context, String roleName) {
        if (isUseEvent()) {
            eventImpl.createRole(context, roleName);
        }
    }

    public void eventAFLog(Context context, String key) {
        if (isUseEvent()) {
            eventImpl.logCustomEvent(context, key);
        }
    }

    public void eventAFLog(Context context, String key, String value) {
        if (isUseEvent()) {
            ((AppsFlyerEventImpl)eventImpl).sendKeyValueEvent(context, key, value);
        }
    }

    //完成新手引导事件
    public void finishGuideEvent(Context context, String guideTime) {
        if (isUseEvent()) {
            eventImpl.finishGuide(context, guideTime);
        }
    }

    /**
     * Returns "" rather than null when events are off, so the disabled path never yields null.
     */
    public String getAFUid(Context context) {
        if (isUseEvent()) {
            return ((AppsFlyerEventImpl)eventImpl).getAfUid(context);
        }
        return "";
    }

    //加入仙盟事件
    public void joinGangsEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.joinGangs(context);
        }
    }

    //角色登录
    public void logRoleLogin(Context context, String roleId, String roleName) {
        if (isUseEvent()) {
            eventImpl.logRoleLogin(context, roleId, roleName);
        }
    }

    //登录事件
    public void loginEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.login(context);
        }
    }

    //打开游戏事件
    public void openGameEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.startup(context);
        }
    }

    //购买事件
    public void purchaseEvent(Context context, String moneyCount) {
        if (isUseEvent()) {
            eventImpl.purchase(context, moneyCount);
        }
    }

    //注册事件
    public void registerEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.register(context);
        }
    }

    // 角色等级事件
    public void roleLevelEvent(Context context, String currentLevel) {
        if (isUseEvent()) {
            eventImpl.roleLevel(context, currentLevel);
        }
    }

    //选择服务器事件
    public void selectServer(Context context, String serverId) {
        if (isUseEvent()) {
            eventImpl.selectServer(context, serverId);
        }
    }

    //世界广播事件
    public void speakWorld(Context context) {
        if (isUseEvent()) {
            eventImpl.speakWorld(context);
        }
    }

    //激活事件
    public void installEvent(Context context) {
        if (isUseEvent()) {
            eventImpl.install(context);
        }
    }

    public boolean isUseEvent() {
        // The null check runs first, so the cast to AppsFlyerState is never reached with a null
        // entry; the cast expects the registered info to be of that type.
        return sdkInfo != null && libAvailable
                && sdkInfo.enabled && ((AppsFlyerState) sdkInfo).eventEnabled;
    }
}
