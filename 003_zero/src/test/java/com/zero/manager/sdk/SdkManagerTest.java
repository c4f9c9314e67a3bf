/*
 * Each test starts from an empty Unity message log, a running standin.GameServer and a freshly
 * set-up start Activity. It then calls SdkManager through Repl.command and taps or types into its
 * dialogs, settling after every step. Answers come back either directly as "= value" or later as
 * Lua events read with lastEvent. login and bindNewAccount build the state several tests share: a
 * guest account the server creates, then a registered account bound to it.
 */
package com.zero.manager.sdk;

import static com.sy7.Repl.command;
import static com.sy7.Repl.lastEvent;
import static com.sy7.Repl.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sy7.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's SdkManager calls, made as the Unity side makes them, through the start Activity. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    private MainActivity game;

    @Before
    public void start() throws Exception {
        // Cleared first, so lastEvent and the empty-log check see only this test's messages.
        UnityPlayer.messages.clear();
        standin.GameServer.start();
        game = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    @After
    public void stop() {
        standin.GameServer.stop();
    }

    @Test
    public void payWithTwelveArgumentsIsAnErrorAndPaysNothing() throws Exception {
        // Twelve arguments, one fewer than payGoesThroughThePayCentre passes, must come back as an
        // error ("= !!") and send Unity nothing.
        assertTrue(command(game, "SdkManager.pay [\"u\",\"gem\",\"60 gems\",\"30\",\"1\",\"10\",\"p60\",\"gem\",\"cb\",\"s1\",\"hero\",\"r1\"]").startsWith("= !!"));
        settle();
        assertTrue(UnityPlayer.messages.isEmpty());
    }

    @Test
    public void infoCallsAnswerFromTheSdkSettingsAndTheWindow() throws Exception {
        // substring(2) drops the "= " prefix before parsing.
        JSONObject info = new JSONObject(command(game, "SdkManager.getFnInfo").substring(2));
        assertEquals("hw1-tw", info.getString("RawFNPTag"));
        assertEquals("6001", info.getString("FNPid"));
        assertTrue(new JSONObject(command(game, "SdkManager.getStatusBarHeight").substring(2)).has("statusBarHeight"));
        assertTrue(new JSONObject(command(game, "SdkManager.getCutoutSize").substring(2)).getInt("screenWidth") > 0);
        assertEquals("= 0", command(game, "SdkManager.getIsDowningApk"));
        // setOauth answers an empty string, leaving just the prefix.
        assertEquals("= ", command(game, "SdkManager.setOauth"));
    }

    @Test
    public void backKeyConfirmDialogExitsTheGame() throws Exception {
        command(game, "SdkManager.onKeycodeBack");
        settle();
        // null means an enabled clickable view with that text was found and clicked.
        assertNull(command(game, "tap 退出"));
        settle();
        assertTrue(game.isFinishing());
    }

    /** Fresh app data: the first login is a new guest account made by the server. */
    private JSONObject login() throws Exception {
        command(game, "SdkManager.login");
        settle();
        // The login result arrives as a Lua event whose first argument is the user as JSON text,
        // which is why settle runs before it is read.
        return new JSONObject(lastEvent("NativeDefine.EVENT_SDK_MANAGER_LOGIN").getString(0));
    }

    /** The guest registers a new account on the server and binds to it; returns its name. */
    private String bindNewAccount() throws Exception {
        // nanoTime makes each generated account name distinct.
        String name = "zed" + System.nanoTime() + "@mail.test";
        command(game, "SdkManager.bindTempAccount");
        settle();
        // Opens binding, switches to registration, fills the name and password fields by their
        // hints and submits; each step must find its view.
        for (String line : new String[]{"tap 帳號綁定", "tap 帳號註冊", "type 請輸入用戶名或郵箱 " + name, "type 請輸入密碼 secret1", "tap 註冊並綁定"}) {
            assertNull(command(game, line));
            settle();
        }
        return name;
    }

    @Test
    public void loginReportsTheAccountTheServerMade() throws Exception {
        JSONObject user = login();
        assertTrue(user.getString("name").endsWith("@tmp"));
        assertEquals(user.getString("uid"), new JSONObject(user.getString("ext")).getString("suid"));
        assertEquals("", user.getString("errorMsg"));
    }

    @Test
    public void guestBindsToANewAccountAndCountsAsBound() throws Exception {
        login();
        command(game, "SdkManager.heXinHasBindPhone");
        settle();
        // Before binding the event carries "false"; after binding it carries the bound account's
        // name.
        assertEquals("false", lastEvent("NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE").getString(0));
        String name = bindNewAccount();
        assertEquals(name, new JSONObject(lastEvent("NativeDefine.EVENT_SDK_MANAGER_BIND_SUCCESSED").getString(0)).getString("userName"));
        command(game, "SdkManager.heXinHasBindPhone");
        command(game, "SdkManager.getFirebaseToken");
        settle();
        assertEquals(name, lastEvent("NativeDefine.EVENT_SDK_MANAGER_HEXIN_BINDPHONE_UPDATE").getString(0));
        assertEquals("", lastEvent("NativeDefine.EVENT_SDK_MANAGER_GET_FIREBASETOKEN").getString(0));
    }

    @Test
    public void switchUserLogsInTheTypedAccountOrReportsTheCancel() throws Exception {
        login();
        String name = bindNewAccount();
        for (String line : new String[]{"SdkManager.switchUser", "tap 切換帳號", "type 請輸入用戶名或郵箱 " + name, "type 請輸入密碼 secret1", "tap 登入"}) {
            command(game, line);
            settle();
        }
        assertEquals(name, new JSONObject(lastEvent("NativeDefine.EVENT_SDK_MANAGER_SWITCH_USER").getString(0)).getString("name"));
        // Closing the dialog instead of logging in is reported as a cancelled LOGIN event, not a
        // SWITCH_USER one.
        for (String line : new String[]{"SdkManager.switchUser", "tap 切換帳號", "tap 關閉"}) {
            command(game, line);
            settle();
        }
        assertEquals("登陆已取消", new JSONObject(lastEvent("NativeDefine.EVENT_SDK_MANAGER_LOGIN").getString(0)).getString("errorMsg"));
    }

    @Test
    public void payGoesThroughThePayCentre() throws Exception {
        login();
        String pay = "SdkManager.pay [\"u\",\"gem\",\"60 gems\",\"30\",\"1\",\"10\",\"p60\",\"gem\",\"cb\",\"s1\",\"hero\",\"r1\",\"5\"]";
        command(game, pay);
        settle();
        command(game, "tap Google Play");
        settle();
        // With Billing.paid false, the Google Play route ends in a pay-failed event.
        assertEquals("支付未完成", lastEvent("NativeDefine.EVENT_SDK_MANAGER_PAY_FAILED").getString(0));
        command(game, pay);
        settle();
        // Backing out of the pay centre reports a cancel.
        command(game, "back");
        settle();
        assertNotNull(lastEvent("NativeDefine.EVENT_SDK_MANAGER_PAY_CANCEL"));
        // The flag is static, so it is reset in finally even if a step throws, leaving unpaid
        // billing for other tests.
        standin.Billing.paid = true;
        try {
            command(game, pay);
            settle();
            command(game, "tap Google Play");
            settle();
        } finally {
            standin.Billing.paid = false;
        }
        assertNotNull(lastEvent("NativeDefine.EVENT_SDK_MANAGER_PAY_SUCCESSED"));
    }
}
