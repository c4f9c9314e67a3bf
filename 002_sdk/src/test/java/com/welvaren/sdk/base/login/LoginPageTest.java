/*
 * Robolectric tests that drive the login UI as a player would, against a local GameServer. Each
 * test logs in as a guest first, then opens pages through LoginManager and finds views by their
 * shown text or hint in the topmost window. Each outcome lands in a LoginTestSupport Result, and
 * the test waits for it with await before asserting on its bundle or cancelled flag.
 */
package com.welvaren.sdk.base.login;

import static com.welvaren.sdk.base.login.LoginTestSupport.answered;
import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static com.welvaren.sdk.base.login.LoginTestSupport.guestLogin;
import static com.welvaren.sdk.base.login.LoginTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.ThirdSdkControlCenter;
import com.welvaren.sdk.third.fb.FacebookEntry;
import com.welvaren.sdk.third.google.GoogleEntry;

import com.welvaren.sdk.base.login.LoginTestSupport.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.GameServer;

/** The login page and panels as a player uses them: typing into fields and tapping texts. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {
    /**
     * The fixed port on which the local server listens and to which the base URL points.
     */
    private static final int PORT = 18241;
    private Activity activity;
    private LoginManager lm;

    /** The host forwards activity results to the Facebook entry, as the game's Activity does. */
    public static class Host extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every activity result goes to both the Facebook and the Google entry, whatever its
            // request code.
            FacebookEntry.getInstance().onActivityResult(requestCode, resultCode, data);
            GoogleEntry.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server starts before the SDK is set up, and the base URL is pointed at it right
        // after init, so the test's login requests reach it.
        GameServer.start(PORT);
        activity = Robolectric.buildActivity(Host.class).setup().get();
        WelvarenSDK.init(activity);
        ApiConfig.setBaseUrl("http://127.0.0.1:" + PORT + "/");
        ThirdSdkControlCenter.setup(activity, false);
        LoginTestSupport.reset();
        lm = LoginManager.getInstance();
    }

    @After
    public void tearDown() {
        // Stopped after each test so that the next setUp can bind the same port again.
        GameServer.stop();
    }

    /** The shown view in the topmost window with this text (or an EditText with this hint). */
    private static TextView find(String text) {
        // The last window view is the most recently added one, so a dialog shown over the page is
        // searched instead of the page.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return find(windows.get(windows.size() - 1), text);
    }

    private static TextView find(View v, String text) {
        // Hidden views are skipped, so text on a panel that is not shown cannot match.
        if (v instanceof TextView && v.isShown()) {
            TextView t = (TextView) v;
            // For an EditText the hint matches too, which lets type find an empty field by its
            // prompt.
            if (text.equals(t.getText().toString()) || (t instanceof EditText && t.getHint() != null && text.equals(t.getHint().toString())))
                return t;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The search is depth first and the first match wins: of two shown views with the
                // same text, the one earlier in child order is returned.
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static void tap(String text) {
        View v = find(text);
        assertNotNull("no view: " + text, v);
        // Climbs to the first clickable ancestor, because a text may sit inside a clickable layout
        // that owns the listener.
        while (!v.isClickable())
            v = (View) v.getParent();
        v.performClick();
        settle();
    }

    private static void type(String hint, String value) {
        TextView v = find(hint);
        assertNotNull("no field: " + hint, v);
        v.setText(value);
    }

    private Result register(String name) throws Exception {
        Result r = new Result();
        // switchUser gets r for the outcome, and showLoginPage then opens the page on which the
        // register tab is tapped.
        lm.switchUser(activity, r);
        lm.showLoginPage();
        settle();
        tap("帳號註冊");
        type("請輸入用戶名或郵箱", name);
        type("請輸入密碼", "secret1");
        tap("註冊");
        // Waits until r holds an answer; register returns it without checking success, so callers
        // assert on the bundle.
        await(answered(r));
        return r;
    }

    // Register on the page; switching user offers the member's switch; the saved account
    // is picked from the drop list and logs in without a password; a saved account is deleted from the list.
    @Test
    public void registerPickSavedAccountAndDelete() throws Exception {
        // Each test starts from a guest login before any page is opened.
        guestLogin(activity);
        Result reg = register("erin");
        assertEquals("erin", reg.bundle.getString("username"));
        // A new registration reports isNewGameUser "1"; the later login of the same account
        // reports "0".
        assertEquals("1", reg.bundle.getString("isNewGameUser"));

        Result again = new Result();
        lm.switchUser(activity, again);
        settle();
        tap("切換帳號");
        // The ▼ text opens the saved-user drop list built by UserListAdapter.
        tap("▼");
        tap("erin");
        assertEquals("erin", find("請輸入用戶名或郵箱").getText().toString());
        tap("登入");
        await(answered(again));
        // The same suid shows that the picked saved account logged in as the registered user
        // rather than as a new one.
        assertEquals(reg.bundle.getString("suid"), again.bundle.getString("suid"));
        assertEquals("0", again.bundle.getString("isNewGameUser"));

        // The count before the delete, so the test can check that exactly one entry goes.
        int saved = lm.getUserList().size();
        lm.switchUser(activity, new Result());
        settle();
        tap("切換帳號");
        tap("▼");
        ViewGroup row = (ViewGroup) find("erin").getParent();
        // Child 1 of the row is the delete text, since UserListAdapter adds the name first and the
        // delete text second.
        row.getChildAt(1).performClick();
        settle();
        // The delete is confirmed in a dialog before the count is checked.
        tap("確定");
        assertEquals(saved - 1, lm.getUserList().size());
        assertNull(LocalUserStore.find(lm.getUserList(), "erin"));
    }

    // The guest, Facebook, Google and Apple buttons log in, the close button cancels, and with the agreement
    // box unticked a button only shows the message.
    @Test
    public void guestFacebookGoogleAppleAndCloseButtons() throws Exception {
        guestLogin(activity);
        Result r = new Result();
        lm.switchUser(activity, r);
        lm.showLoginPage();
        settle();
        // The agreement box starts ticked, so this first tap unticks it.
        tap("我已閱讀並同意");
        tap("遊客登入");
        // With the box unticked, the tap gives no answer, only the toast checked next.
        assertNull(r.bundle);
        assertEquals("請先閱讀會員規章和隱私協議，並將其選中", ShadowToast.getTextOfLatestToast());
        tap("我已閱讀並同意");
        tap("遊客登入");
        // The guest login shows a prompt with 以後再說 before it answers; tapping that text lets the
        // login finish.
        await(() -> find("以後再說") != null);
        tap("以後再說");
        await(answered(r));
        // Guest accounts are recognised by "@tmp" in the user name.
        assertTrue(r.bundle.getString("username").contains("@tmp"));

        Result fb = new Result();
        lm.switchUser(activity, fb);
        lm.showLoginPage();
        settle();
        tap("Facebook");
        await(answered(fb));
        assertTrue(fb.bundle.getString("username").contains("facebook"));

        Result google = new Result();
        lm.switchUser(activity, google);
        lm.showLoginPage();
        settle();
        tap("Google");
        // The Google sign-in needs an answer fed in by LoginTestSupport before the login can
        // finish, while the Facebook login above finishes without one.
        LoginTestSupport.answerGoogleSignIn(activity);
        await(answered(google));
        assertTrue(google.bundle.getString("username").contains("google"));

        Result apple = new Result();
        lm.switchUser(activity, apple);
        lm.showLoginPage();
        settle();
        tap("Apple");
        LoginTestSupport.answerAppleSignIn();
        await(answered(apple));
        assertTrue(apple.bundle.getString("username").contains("apple"));

        Result closed = new Result();
        lm.switchUser(activity, closed);
        lm.showLoginPage();
        settle();
        tap("關閉");
        assertTrue(closed.cancelled);
        assertNull(closed.bundle);
    }

    // The page shows the third-party buttons ThirdUiController allows (VK: region 7 and its switch on).
    @Test
    public void thirdButtonsPerController() throws Exception {
        guestLogin(activity);
        lm.switchUser(activity, new Result());
        lm.showLoginPage();
        settle();
        assertNotNull(find("VK"));
        assertNotNull(find("Facebook"));
        tap("關閉");

        // Turns the VK switch off in the app's manifest meta-data through the shadow package
        // manager, and the next page opened reflects it.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("com.welvaren.vk.enable", "false");
        lm.switchUser(activity, new Result());
        lm.showLoginPage();
        settle();
        assertNull(find("VK"));
        assertNotNull(find("Google"));
    }

    // The mail panel sends the password mail and turns into the mail-sent page.
    @Test
    public void passwordMailPanel() throws Exception {
        guestLogin(activity);
        // The mail account is registered first, so the mail panel has an existing account to send
        // to.
        register("gina@mail.example");
        lm.switchUser(activity, new Result());
        lm.showRequestPassword();
        settle();
        type("请输入手游会员账号", "gina@mail.example");
        tap("發送信件");
        await(() -> find("登入信箱") != null);
        // The test expects LoginManager.loginMode to be 10 once the mail-sent page shows.
        assertEquals(10, LoginManager.loginMode);
        assertNotNull(find("重發信件"));
    }
}
