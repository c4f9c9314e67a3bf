package com.sy7;

import static com.sy7.Repl.command;
import static com.sy7.Repl.lastEvent;
import static com.sy7.Repl.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;
import com.welvaren.sdk.WelvarenSDK;
import com.zero.main.ZeroMain;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        command(game, "SdkManager.login");
        settle();
        assertEquals("", new JSONObject(lastEvent("NativeDefine.EVENT_SDK_MANAGER_LOGIN").getString(0)).getString("errorMsg"));
    }

    @Test
    public void aLoginCalledBeforeTheVersionCheckRunsOnceTheCheckPasses() throws Exception {
        standin.GameServer.start();
        UnityPlayer.messages.clear();
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ZeroMain zero = new ZeroMain();
        zero.start(null);
        assertEquals("", zero.callByJson("SdkManager.login", ""));
        assertNull(lastEvent("NativeDefine.EVENT_SDK_MANAGER_LOGIN"));
        settle();
        assertEquals("", new JSONObject(lastEvent("NativeDefine.EVENT_SDK_MANAGER_LOGIN").getString(0)).getString("errorMsg"));
    }

    @After
    public void stop() {
        standin.GameServer.stop();
    }
}
