/*
 * Robolectric tests that start the game through MainActivity, or through ZeroMain directly,
 * against GameServer. System properties steer which version the server announces. Repl's command
 * sends a "Manager.method" call or a "tap <text>" to the running game and returns its reply. Each
 * step that starts background work is followed by settle before its outcome is asserted, and
 * lastEvent reads the arguments of the latest Lua event of a name. The properties are
 * process-wide, so stop clears them after each test.
 */
package com.sy7;

import static com.sy7.Repl.command;
import static com.sy7.Repl.lastEvent;
import static com.sy7.Repl.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.unity3d.player.UnityPlayer;
import com.welvaren.sdk.WelvarenSDK;
import com.zero.main.ZeroMain;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startRegistersTheManagersAndInitsTheSdkSoLoginRunsAtOnce() throws Exception {
        standin.GameServer.start();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(game, UnityPlayer.currentActivity);
        // Each listed manager is registered: a missing method, not a missing manager.
        assertTrue(command(game, "TouxiangManager.none").contains("TouxiangManager.none"));
        assertTrue(command(game, "UtilsManager.none").contains("UtilsManager.none"));
        // The SDK read its settings and the version check passed, so a login is not queued.
        assertEquals("hw1-tw", WelvarenSDK.region);
        settle();
        command(game, "SdkManager.login");
        settle();
        // The login event's first argument is a JSON string; an empty errorMsg in it means the
        // login succeeded.
        assertEquals("", new JSONObject(lastEvent("NativeDefine.EVENT_SDK_MANAGER_LOGIN").getString(0)).getString("errorMsg"));
    }

    @Test
    public void withTheServerDownALoginCalledBeforeTheVersionCheckStillRuns() throws Exception {
        // Without MainActivity, currentActivity has to be set by hand before ZeroMain starts.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeroMain zero = new ZeroMain();
        zero.start(null);
        // Called before the version check ends, login returns an empty reply at once and shows
        // nothing yet.
        assertEquals("", zero.callByJson("SdkManager.login", ""));
        assertNull(ShadowToast.getTextOfLatestToast());
        settle();
        // The check failed, so the queued login ran: its guest login failed too, and the login page opened.
        assertEquals("遊客登入失败，请用註冊或者用正式帐号登錄！", ShadowToast.getTextOfLatestToast());
        assertNotNull(Repl.find("遊客登入", false));
    }

    /** A newer optional version: "update" fetches the APK and the game sees the download flag. */
    @Test
    public void anOptionalUpdateSetsTheDownloadFlag() throws Exception {
        // A latest version of 2 makes the server announce a newer version; a mounted external
        // storage lets the APK be written.
        System.setProperty("standin.latestVersion", "2");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        standin.GameServer.start();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // A tap replies with null.
        assertNull(command(game, "tap 更新"));
        settle();
        assertEquals("= 1", command(game, "SdkManager.getIsDowningApk"));
        assertTrue(new File(game.getExternalFilesDir(null), "update.apk").length() > 0);
    }

    @Test
    public void refusingAForcedUpdateEndsTheGame() throws Exception {
        System.setProperty("standin.latestVersion", "2");
        // With forceUpdate set, choosing 退出 finishes the game instead of letting it continue.
        System.setProperty("standin.forceUpdate", "true");
        standin.GameServer.start();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertNull(command(game, "tap 退出"));
        settle();
        assertTrue(game.isFinishing());
    }

    @After
    public void stop() {
        standin.GameServer.stop();
        // Cleared so that later tests get the server's default version answer.
        System.clearProperty("standin.latestVersion");
        System.clearProperty("standin.forceUpdate");
    }
}
