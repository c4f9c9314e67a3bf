/*
 * Checks that MediaTracker sends game events to the Adjust, AppsFlyer, Facebook and Firebase
 * recorders, and that its manifest and preference rules control what is sent. Each test builds an
 * activity and empties the four event lists. It may then write one meta-data value, and runs
 * ThirdSdkControlCenter.setup before tracker.init. Events are counted by prefix, and where an
 * event must not repeat the expected count is exactly one. The tracker is one shared instance, and
 * only the event lists are reset between tests.
 */
package com.welvaren.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvaren.sdk.third.ThirdSdkControlCenter;
import com.welvaren.sdk.third.adjust.AdjustEntry;
import com.welvaren.sdk.third.af.AppsFlyerEntry;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** MediaTracker analytics from the manifest settings and event_config to the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MediaTrackerTest {
    /**
     * 86,400,000 ms. Times are set 3 days plus one minute back so the day count is 3 without
     * landing on a boundary.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private Activity activity;
    private final MediaTracker tracker = MediaTracker.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The lists are static, so without clearing them each count would include events from
        // earlier tests.
        Adjust.events.clear();
        AppsFlyerLib.events.clear();
        AppEventsLogger.events.clear();
        FirebaseAnalytics.events.clear();
    }

    private PackageInfo pkg() {
        // This is the package manager's own PackageInfo, so changes to metaData or
        // firstInstallTime are seen by the code that reads it.
        return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
    }

    /**
     * A null key leaves the manifest unchanged. Any value is written before setup and init run.
     */
    private void init(String key, String value) {
        if (key != null) {
            pkg().applicationInfo.metaData.putString(key, value);
        }
        ThirdSdkControlCenter.setup(activity, false);
        tracker.init(activity);
    }

    /**
     * A trailing space in a prefix such as "Login " stops it matching longer event names.
     */
    private static int count(List<String> events, String prefix) {
        int n = 0;
        synchronized (events) {
            for (String e : events) {
                if (e.startsWith(prefix)) n++;
            }
        }
        return n;
    }

    @Test
    public void initTurnsOnEveryPlatformAndGameEventsReachThem() {
        init(null, null);
        assertTrue(AdjustEntry.getInstance().isUseEvent());
        assertTrue(AppsFlyerEntry.getInstance().isUseEvent());
        assertTrue(FacebookEntry.getInstance().isUseEvent());
        assertTrue(GoogleEntry.getInstance().isUseEvent());

        // Login is checked on all four platforms. Adjust records the event token together with its
        // parameter map.
        tracker.logLogin(activity);
        assertTrue(Adjust.events.contains("zlog01 {loginEvent=}"));
        assertEquals(1, count(AppsFlyerLib.events, "Login "));
        assertEquals(1, count(AppEventsLogger.events, "Login "));
        assertEquals(1, count(FirebaseAnalytics.events, "login "));

        tracker.logRegister(activity);
        assertTrue(Adjust.events.contains("zreg01 {registerEvent=}"));
        assertEquals(1, count(AppsFlyerLib.events, "Register "));
        assertEquals(1, count(AppEventsLogger.events, "fb_mobile_complete_registration"));
        assertEquals(1, count(FirebaseAnalytics.events, "sign_up "));

        // The role id is carried as a parameter to Facebook and Firebase.
        tracker.logCreateRole(activity, "1001");
        assertTrue(Adjust.events.contains("zrole1 {createRoleEvent=}"));
        assertTrue(AppEventsLogger.events.contains("Create role {Create role=1001}"));
        assertTrue(FirebaseAnalytics.events.contains("create_role {role_id=1001,}"));

        // The amount 6.99 appears as Adjust revenue in USD, as AppsFlyer af_revenue, as Facebook
        // _valueToSum and as Firebase value.
        tracker.logPurchase(activity, "6.99");
        assertTrue(Adjust.events.contains("zpay01 {} 6.99 USD"));
        assertEquals(1, count(AppsFlyerLib.events, "af_purchase {"));
        assertTrue(AppsFlyerLib.events.toString().contains("af_revenue=6.99"));
        assertEquals(1, count(AppEventsLogger.events, "fb_mobile_purchase {_valueToSum=6.99"));
        assertTrue(FirebaseAnalytics.events.toString().contains("value=6.99"));
    }

    @Test
    public void everyLevelIsLoggedWithUk() {
        // With "uk", any level is logged. Level 7 gives level_7 on Facebook and level_up with
        // level=7 on Firebase.
        init("level_log", "uk");
        tracker.logRoleLevelUp(activity, "7");
        assertEquals(1, count(AppEventsLogger.events, "level_7"));
        assertEquals(1, count(FirebaseAnalytics.events, "level_up {level=7"));
    }

    @Test
    public void onlyListedLevelsAreLogged() {
        // With "10-20", level 7 is outside the range and sends nothing. Level 20 is logged, so the
        // upper end counts, and Firebase gets exactly one level_up.
        init("level_log", "10-20");
        tracker.logRoleLevelUp(activity, "7");
        tracker.logRoleLevelUp(activity, "20");
        assertEquals(0, count(AppEventsLogger.events, "level_7"));
        assertEquals(1, count(AppEventsLogger.events, "level_20"));
        assertEquals(1, count(FirebaseAnalytics.events, "level_up {"));
    }

    @Test
    public void installIsLoggedOnce() {
        init(null, null);
        tracker.logInstall(activity);
        // The second call adds nothing on either platform.
        tracker.logInstall(activity);
        assertEquals(1, count(FirebaseAnalytics.events, "install "));
        assertEquals(1, count(AppEventsLogger.events, "own_install"));
    }

    @Test
    public void retentionDayFromInstallIsLoggedOnce() {
        // Install time is set 3 days and a minute back, so retention_3 is logged once and no other
        // day is logged.
        pkg().firstInstallTime = System.currentTimeMillis() - 3 * DAY - 60000;
        init(null, null);
        tracker.logRetention(activity);
        tracker.logRetention(activity);
        assertEquals(1, count(AppsFlyerLib.events, "retention_3 "));
        assertEquals(1, count(FirebaseAnalytics.events, "retention_3 "));
        assertEquals(0, count(AppsFlyerLib.events, "retention_2 "));
    }

    @Test
    public void roleRetentionCountsFromTheRolesFirstLogin() {
        init(null, null);
        // A role seen for the first time is on day 0.
        tracker.logRoleRetention(activity, "1001");
        assertEquals(1, count(AppsFlyerLib.events, "0D_retained "));
        // Role 1002's first-login time is stored 3 days back in sp_third_log, so it reports
        // 3D_retained, and only once across both calls.
        activity.getSharedPreferences("sp_third_log", 0).edit()
                .putLong("sp_first_log_time_1002", System.currentTimeMillis() - 3 * DAY - 60000).commit();
        tracker.logRoleRetention(activity, "1002");
        tracker.logRoleRetention(activity, "1002");
        assertEquals(1, count(AppsFlyerLib.events, "3D_retained "));
        // Role 1001 is asked again on the same day and adds no second 0D event.
        tracker.logRoleRetention(activity, "1001");
        assertEquals(1, count(AppsFlyerLib.events, "0D_retained "));
    }

    @Test
    public void gameTimeChainFiresAtEachThreshold() {
        init(null, null);
        tracker.startGameTimeTracking(activity);
        // idleFor moves the main looper's clock on. At 10 minutes only the 10-minute event has
        // fired; after 60 minutes in total the 30- and 60-minute events have each fired once.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        assertEquals(1, count(AppsFlyerLib.events, "game_time_10minute"));
        assertEquals(0, count(AppsFlyerLib.events, "game_time_30minute"));
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MINUTES);
        assertEquals(1, count(AppsFlyerLib.events, "game_time_30minute"));
        assertEquals(1, count(FirebaseAnalytics.events, "game_time_60minute"));
    }
}
