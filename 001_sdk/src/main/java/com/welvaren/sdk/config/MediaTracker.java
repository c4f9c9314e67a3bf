/*
 * Process-wide singleton that forwards game analytics events (install, login, register, purchase,
 * level-up, guide, retention, play time) to the AppsFlyer, Facebook, Google and Adjust wrappers,
 * each method choosing which of them it calls. init must run first: it reads dash-separated queues
 * through ManifestConfig (level_log, game_time_log, preserve_log, role_login_log) into string
 * arrays, parses the event_config file into configMap and initialises the four platform wrappers.
 * Once-only events are guarded by boolean flags in the welvaren_Log preference store, and each
 * role's first-login time is kept under sp_third_log. Play-time events run as a Handler chain in
 * which DelayedGameTimeTask reads gameTimeSplits and calls back into scheduleGameTimeLog.
 */
package com.welvaren.sdk.config;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.third.adjust.AdjustEntry;
import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.TimeUtils;
import com.welvaren.sdk.util.common.device.DeviceUtils;
import com.welvaren.sdk.util.common.files.ConfigFileReader;
import com.welvaren.sdk.util.common.prefs.SharedPrefsHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaTracker {
    /**
     * Created lazily by getInstance and then kept in this static field for the rest of the
     * process.
     */
    private static MediaTracker instance;
    /**
     * Levels from level_log split on '-'; a leading "uk" means every level is logged, and null
     * until init means none are.
     */
    private String[] levelSplits = null;
    //游戏时长
    String[] gameTimeSplits = null;
    //留存天数队列
    private String[] retentionDays = null;
    /**
     * Day offsets from a role's first login, taken from role_login_log, on which a per-role
     * retained event is logged.
     */
    private String[] roleRetentionDays = null;
    /**
     * Context given to init; logGoogleEvent uses it because it takes no context parameter of its
     * own.
     */
    private Context appContext;

    /**
     * Created on the first scheduleGameTimeLog call, so it binds to the Looper of the thread that
     * first schedules, and every later game-time task runs on that thread.
     */
    private Handler handler;
    /**
     * Set from manifest config in initThirdPartySdks; stays empty until init runs.
     */
    private String currency = "";
    /**
     * Maps platform type to PlatformEventConfig, filled by parseEventConfig; null before init,
     * which getEventConfig checks.
     */
    private Map configMap;

    public static MediaTracker getInstance() {
        if (instance == null) {
            instance = new MediaTracker();
        }
        return instance;
    }

    /**
     * Per-role preference key, e.g. role "42" gives "sp_first_log_time_42".
     */
    private String firstLogTimeKey(String roleId) {
        return "sp_first_log_time_" + roleId;
    }

    /**
     * 打印留存事件，同一缓存键只打一次
     */
    private void logRetainedEvent(Context context, String eventName, String logCacheId) {
        // logCacheId, not eventName, is the guard key, so logRoleRetention can log the same event
        // name once for each role.
        boolean todayLog = SharedPrefsHelper.getBoolean(context, "welvaren_Log", logCacheId, false);
        if (!todayLog) {
            //没有打印过
            logEventToAllPlatforms(context, eventName);
            SdkLog.info("WelvarenMedia", "打印留存事件:" + eventName);
            //记录缓存
            SdkLog.putBoolean(context, "welvaren_Log", logCacheId, true);
        } else {
            SdkLog.info("WelvarenMedia", "已经打过该留存事件：" + eventName);
        }
    }

    //同一事件在当前设备只打印一次
    private void logOnceEvent(Context context, String eventName) {
        // The event name itself is the guard key, so each built-in retention_N fires at most once
        // while its flag stays stored.
        if (!SdkLog.getBoolean(context, "welvaren_Log", eventName, false)) {
            logEventToAllPlatforms(context, eventName);
            SdkLog.info("WelvarenMedia", "打印留存事件:" + eventName);
            SdkLog.putBoolean(context, "welvaren_Log", eventName, true);
        }
    }

    //判断是否是第一次登陆，如果是，记录登陆时间
    private void cacheFirstRoleLogin(Context context, String roleId) {
        String key = firstLogTimeKey(roleId);
        // The default -1 marks a time never stored; any value below 1 counts as a first login and
        // is replaced with the current time.
        long firstLogTime = SharedPrefsHelper.getLong(context, "sp_third_log", key, -1L);
        if (firstLogTime < 1) {
            firstLogTime = SdkLog.currentTimeMillis();
            SdkLog.putLong(context, "sp_third_log", key, firstLogTime);
            SdkLog.info("WelvarenMedia", "缓存首次角色登陆时间:" + firstLogTime);
        } else {
            SdkLog.info("WelvarenMedia", "非首次角色登录:");
        }
    }

    //取出打点数据
    private void initLogConfigs(Context context) {
        // Each load fills its own array independently, so their order does not matter.
        loadLevelConfig(context);
        loadGameTimeConfig(context);
        loadPreserveQueue(context);
        loadRoleLoginLog(context);
    }

    private void initThirdPartySdks(Context context) {
        // Must exist before parseEventConfig, which puts into it; calling init again replaces the
        // map.
        configMap = new HashMap();
        String afKey = ManifestConfig.getString(context, "com.welvaren.appsflyer.key");
        currency = ManifestConfig.getString(context, "com.welvaren.appsflyer.currency");
        parseEventConfig(context);
        // These casts require init to receive an Activity; any other Context throws
        // ClassCastException, which init catches and logs, leaving the remaining wrappers
        // uninitialised.
        AdjustEntry.getInstance().initEvent((Activity) context);
        AppsFlyerEntry.getInstance().initEvent(context, afKey);
        FacebookEntry.getInstance().initEvent((Activity) context);
        GoogleEntry.getInstance().initEvent(context);
    }

    private void loadRoleLoginLog(Context context) {
        String roleLoginLog = ManifestConfig.getString(context, "role_login_log");
        SdkLog.info("WelvarenMedia", "角色登录留存时间表：" + roleLoginLog);
        //角色登录留存
        if (!SdkLog.isEmpty(roleLoginLog)) {
            try {
                // E.g. "1-3-7" gives ["1", "3", "7"].
                roleRetentionDays = roleLoginLog.split("-");
            } catch (Exception e) {
            }
        }
    }

    private void loadPreserveQueue(Context context) {
        //留存
        String preserveLog = ManifestConfig.getString(context, "preserve_log");
        SdkLog.info("WelvarenMedia", "安装留存队列：" + preserveLog);
        if (!StringUtils.isEmpty(preserveLog)) {
            try {
                // Entries are parsed as integers only later, in logRetentionFromDays, which skips
                // any that are not numeric.
                retentionDays = preserveLog.split("-");
            } catch (Exception e) {
            }
        }
    }

    private void parseEventConfig(Context context) {
        if (context != null) {
            // event_config is read as a JSON array of platform objects; a parse error is printed
            // and keeps whatever entries were added before it.
            String configStr = ConfigFileReader.readFile(context, "event_config");
            SdkLog.info("WelvarenMedia", "解析埋点第三方配置文件：" + configStr);
            try {
                JSONArray platformArray = new JSONArray(configStr);
                for (int i = 0; i < platformArray.length(); i++) {
                    JSONObject platformObj = platformArray.getJSONObject(i);
                    PlatformEventConfig config = new PlatformEventConfig();
                    config.parse(platformObj);
                    // A later entry with the same type overwrites an earlier one.
                    configMap.put(config.type, config);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private String buildKey(String eventName, String roleId) {
        // E.g. "3D_retained" and role "42" give "3D_retained_42".
        return eventName + "_" + roleId;
    }

    private void logRetentionFromDays(Context context) {
        final long installTime = DeviceUtils.getFirstInstallTime(context);
        final Date today = new Date();
        long between = today.getTime() - installTime;
        // Whole days since first install, truncated: 36 hours gives 1, 23 hours gives 0.
        int dayNum = (int) (between / (1000 * 60 * 60 * 24));
        for (int i = 0; i < retentionDays.length; i++) {
            String day = retentionDays[i];
            try {
                int trackDay = Integer.parseInt(day);
                // Only the entry equal to today's day count fires, so a configured day on which
                // this is not called is not logged afterwards.
                if (trackDay == dayNum) {
                    String eventName = "retention_" + day;
                    // The event name doubles as the cache key, e.g. entry "7" logs retention_7
                    // once.
                    logRetainedEvent(context, eventName, eventName);
                }
            } catch (Exception e) {
            }
        }
    }

    private void logRetentionByDayNumber(Context context) {
        final long installTime = DeviceUtils.getFirstInstallTime(context);
        final Date today = new Date();
        long between = today.getTime() - installTime;
        int dayNum = (int) (between / (1000 * 60 * 60 * 24));
        // Built-in schedule used when preserve_log gave no days: days 1 to 7, 14, 30, 60 and 90;
        // any other day logs nothing.
        switch (dayNum) {
            case 1:
                logOnceEvent(context, "retention_1");
                break;
            case 2:
                logOnceEvent(context, "retention_2");
                break;
            case 3:
                logOnceEvent(context, "retention_3");
                break;
            case 4:
                logOnceEvent(context, "retention_4");
                break;
            case 5:
                logOnceEvent(context, "retention_5");
                break;
            case 6:
                logOnceEvent(context, "retention_6");
                break;
            case 7:
                logOnceEvent(context, "retention_7");
                break;
            case 14:
                logOnceEvent(context, "retention_14");
                break;
            case 30:
                logOnceEvent(context, "retention_30");
                break;
            case 60:
                logOnceEvent(context, "retention_60");
                break;
            case 90:
                logOnceEvent(context, "retention_90");
                break;
            default:
                break;
        }
    }

    private void loadLevelConfig(Context context) {
        String levelLog = ManifestConfig.getString(context, "level_log");
        SdkLog.info("WelvarenMedia", "等级队列为：" + levelLog);
        // A null value leaves levelSplits null, so logRoleLevelUp logs nothing.
        if (levelLog != null) {
            try {
                levelSplits = levelLog.split("-");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void loadGameTimeConfig(Context context) {
        //从配置文件获取游戏时长-间隔
        String gameTime = ManifestConfig.getString(context, "game_time_log");
        SdkLog.info("WelvarenMedia", "获取的时间列表：" + gameTime);
        if (gameTime != null) {
            // E.g. "5-15-30"; the values are cumulative minutes of play, which scheduleGameTimeLog
            // turns into waits.
            gameTimeSplits = gameTime.split("-");
        }
    }

    /**
     * ################################### 具体打点方法 ####################################
     */
    public void init(Context context) {
        try {
            // Stored first so logGoogleEvent has a context even if a later step throws.
            appContext = context;
            initLogConfigs(context);
            initThirdPartySdks(context);
            //旧版AppsFlyer SDK仍需打留存
            if (AppsFlyerEntry.getInstance().getIsOldAFSdk()) {
                // Retention is logged here only when the AppsFlyer wrapper reports the old SDK.
                logRetention(context);
            }
        } catch (Exception e) {
            SdkLog.error("Media类初始化失败：" + e.toString());
        }
    }

    public void logCreateRole(Context context, String roleId) {
        AppsFlyerEntry.getInstance().createRoleEvent(context, roleId);
        GoogleEntry.getInstance().createRoleEvent(context, roleId);
        FacebookEntry.getInstance().createRoleEvent(context, roleId);
        AdjustEntry.getInstance().createRoleEvent(context, roleId);
    }

    public void logRoleLogin2(Context context, String roleId, String roleName) {
        // A null context or roleId skips every platform; Adjust gets no role-login call here.
        if (context != null && roleId != null) {
            FacebookEntry.getInstance().logRoleLogin(context, roleId, roleName);
            GoogleEntry.getInstance().logRoleLogin(context, roleId, roleName);
            AppsFlyerEntry.getInstance().logRoleLogin(context, roleId, roleName);
            Log.i("WelvarenMedia", "logRoleLogin event ： " + roleId + ",roleName:" + roleName);
        }
    }

    public void logGoogleEvent(String eventName) {
        GoogleEntry.getInstance().eventLog(appContext, eventName);
    }

    public void release() {
    }

    public void logLogin(Context context) {
        AppsFlyerEntry.getInstance().loginEvent(context);
        FacebookEntry.getInstance().loginEvent(context);
        AdjustEntry.getInstance().loginEvent(context);
        GoogleEntry.getInstance().loginEvent(context);
    }

    /**
     * 游戏角色升级日志
     */
    public void logRoleLevelUp(Context context, String level) {
        // A null or empty level list means no level events are sent.
        if (levelSplits != null && levelSplits.length > 0) {
            final String levelPart = levelSplits[0];
            // "uk" as the first entry logs every level, whatever the rest of the list holds.
            if ("uk".equalsIgnoreCase(levelPart)) {
                SdkLog.info("WelvarenMedia", "打AF，FB角色升级日志：" + level);
                AppsFlyerEntry.getInstance().roleLevelEvent(context, level);
                FacebookEntry.getInstance().roleLevelEvent(context, level);
                GoogleEntry.getInstance().roleLevelEvent(context, level);
            } else {
                for (int i = 0; i < levelSplits.length; i++) {
                    //遍历查询到此刻的逻辑等级是否为指定的等级
                    if (level.equalsIgnoreCase(levelSplits[i])) {
                        SdkLog.info("WelvarenMedia", "打AF，FB角色升级日志：" + level);
                        AppsFlyerEntry.getInstance().roleLevelEvent(context, level);
                        FacebookEntry.getInstance().roleLevelEvent(context, level);
                        GoogleEntry.getInstance().roleLevelEvent(context, level);
                    }
                }
            }
        } else {
            SdkLog.info("WelvarenMedia", "不需要打点AF FB角色升级日志" + level);
        }
    }

    public String getCurrency() {
        return currency;
    }

    /** The parsed event_config entry of one platform type, or null. */
    public PlatformEventConfig getEventConfig(String type) {
        return configMap != null ? (PlatformEventConfig) configMap.get(type) : null;
    }

    public void logRegister(Context context) {
        // Register also sends an AppsFlyer login event before its register event.
        AppsFlyerEntry.getInstance().loginEvent(context);
        AppsFlyerEntry.getInstance().registerEvent(context);
        GoogleEntry.getInstance().registerEvent(context);
        FacebookEntry.getInstance().registerEvent(context);
        AdjustEntry.getInstance().registerEvent(context);
    }

    public void logSelectServer(Context context, String serverId) {
        if (context != null && serverId != null) {
            FacebookEntry.getInstance().selectServer(context, serverId);
            GoogleEntry.getInstance().selectServer(context, serverId);
            AppsFlyerEntry.getInstance().selectServer(context, serverId);
            Log.i("WelvarenMedia", "Select Server event");
        }
    }

    /**
     * Starts the chain with the first threshold only; each DelayedGameTimeTask schedules the next
     * one after it fires, and every call here starts another chain.
     */
    public void startGameTimeTracking(Context context) {
        //游戏时长：uk代表不打点统计游戏时间
        if (gameTimeSplits != null && gameTimeSplits.length > 0 && !"uk".equalsIgnoreCase(gameTimeSplits[0])) {
            SdkLog.info("WelvarenMedia", "开始计算用户玩游戏时间");
            scheduleGameTimeLog(context, gameTimeSplits[0], 0);
        }
    }

    /**
     * Waits for the gap between this threshold and the previous one. With splits "5-15-30",
     * position 0 waits 5 minutes, position 1 waits 15-5=10 and position 2 waits 30-15=15.
     */
    void scheduleGameTimeLog(Context context, String time, int position) {
        try {
            int now = Integer.parseInt(time);
            int needWaitMinute = Integer.parseInt(time);
            if (position > 0) {
                int pre = Integer.parseInt(gameTimeSplits[position - 1]);
                needWaitMinute = now - pre;
            }
            //获取到的设置的时长
            if (handler == null) {
                handler = new Handler();
            }
            SdkLog.info("WelvarenMedia", "此次需要等待的时间为" + needWaitMinute + "分钟");
            // The delay is minutes times 60000 in int arithmetic, e.g. 10 gives 600000 ms.
            handler.postDelayed(new DelayedGameTimeTask(this, time, context, position), needWaitMinute * 60 * 1000);
        } catch (Exception e) {
            // A non-numeric entry lands here, so no task is posted and the chain ends at this
            // position.
            SdkLog.error("WelvarenMedia", "打点时长解析失败：" + e.getMessage());
        }
    }

    /**
     * 支付事件打点
     */
    public void logPurchase(Context context, String purchaseInfo) {
        FacebookEntry.getInstance().purchaseEvent(context, purchaseInfo);
        AppsFlyerEntry.getInstance().purchaseEvent(context, purchaseInfo);
        AdjustEntry.getInstance().purchaseEvent(context, purchaseInfo);
        GoogleEntry.getInstance().purchaseEvent(context, purchaseInfo);
    }

    public void logOpenGame(Context context) {
        // The open-game event goes to AppsFlyer only for its old SDK, and Facebook gets none here.
        if (AppsFlyerEntry.getInstance().getIsOldAFSdk()) {
            AppsFlyerEntry.getInstance().openGameEvent(context);
        }
        AdjustEntry.getInstance().openGameEvent(context);
        GoogleEntry.getInstance().openGameEvent(context);
    }

    /**
     * 新手引导打点
     */
    public void logFinishGuide(Context context, String desc) {
        AppsFlyerEntry.getInstance().finishGuideEvent(context, desc);
        FacebookEntry.getInstance().finishGuideEvent(context, desc);
        AdjustEntry.getInstance().finishGuideEvent(context, desc);
        GoogleEntry.getInstance().finishGuideEvent(context, desc);
    }

    /**
     * 安装日志--只在安装时打一次
     */
    public void logInstall(Context context) {
        //是否已经打过安装事件
        final boolean installLog = SharedPrefsHelper.getBoolean(context, "welvaren_Log", "install_log", false);
        // The flag is set only after the platform calls, so if one of them throws, install stays
        // unflagged and is tried again on the next call.
        if (!installLog) {
            //还未打过install事件
            if (AppsFlyerEntry.getInstance().getIsOldAFSdk()) {
                AppsFlyerEntry.getInstance().installEvent(context);
            }
            FacebookEntry.getInstance().installEvent(context);
            GoogleEntry.getInstance().installEvent(context);

            //记录安装日志
            SdkLog.putBoolean(context, "welvaren_Log", "install_log", true);
        }
        Log.i("WelvarenMedia", "installEvent");
    }

    /**
     * 角色留存--为了统计不同角色的留存数据
     */
    public void logRoleRetention(Context context, String roleId) {
        //缓存首次登陆时间
        cacheFirstRoleLogin(context, roleId);
        // Runs after cacheFirstRoleLogin has stored a time, so a brand-new role gets 0 days.
        final long todayTime = TimeUtils.currentTimeMillis();
        long firstLoginTime = SharedPrefsHelper.getLong(context, "sp_third_log", firstLogTimeKey(roleId), 0L);
        final long elapsed = todayTime - firstLoginTime;
        // E.g. a first login 50 hours ago gives 2 days.
        int daysFromFirstLogin = (int) (elapsed / (1000 * 60 * 60 * 24));
        SdkLog.info("WelvarenMedia", "调用角色留存打点");
        SdkLog.info("WelvarenMedia", "roleId:" + roleId + ",firstLoginTime:" + firstLoginTime + ",daysFromFirstLogin:" + daysFromFirstLogin);
        //每次登陆，都判断需要打哪一天的留存，判断此时的时长对应配置文件中的哪一天
        if (roleRetentionDays != null && roleRetentionDays.length > 0) {
            for (int i = 0; i < roleRetentionDays.length; i++) {
                // Compared as strings, so an entry such as "03" never matches day 3.
                if (roleRetentionDays[i].equalsIgnoreCase(daysFromFirstLogin + "")) {
                    // E.g. day 3 gives "3D_retained", guarded per role under
                    // "3D_retained_<roleId>".
                    String eventName = daysFromFirstLogin + "D_retained";
                    //针对每次配置的留存天数，每个角色都缓存一份
                    logRetainedEvent(context, eventName, buildKey(eventName, roleId));
                    // Stops at the first matching entry.
                    break;
                }
            }

        } else {
            SdkLog.error("配置的角色留存为空，不打角色留存");
        }
    }

    public void logMarry(Context context) {
        FacebookEntry.getInstance().marryEvent(context);
    }

    public void logFbEvent(Context context, String eventName) {
        FacebookEntry.getInstance().eventFBLog(context, eventName);
    }

    //加入仙盟
    public void logJoinGangs(Context context) {
        FacebookEntry.getInstance().joinGangsEvent(context);
        AppsFlyerEntry.getInstance().joinGangsEvent(context);
        GoogleEntry.getInstance().joinGangsEvent(context);
    }

    public void logAfEvent(Context context, String eventName) {
        AppsFlyerEntry.getInstance().eventAFLog(context, eventName);
    }

    /**
     * 发表世界
     */
    public void logSpeakWorld(Context context) {
        FacebookEntry.getInstance().speakWorld(context);
    }

    /**
     * Shared sink for retention and play-time events: the same name goes to AppsFlyer, Facebook
     * and Google (through appContext), but not to Adjust.
     */
    public void logEventToAllPlatforms(Context context, String eventName) {
        logAfEvent(context, eventName);
        logFbEvent(context, eventName);
        logGoogleEvent(eventName);
    }

    /**
     * ##################################################  内部 留存打点逻辑
     */

//  解析留存队列 判断 当前天数 对应第几天留存
    public void logRetention(Context context) {
        // A non-empty preserve_log replaces the built-in day list entirely.
        if (retentionDays != null && retentionDays.length > 0) {
            logRetentionFromDays(context);
        } else {
            logRetentionByDayNumber(context);
        }
    }

    public String getAfUid(Context context) {
        return AppsFlyerEntry.getInstance().getAFUid(context);
    }

}
