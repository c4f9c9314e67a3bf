/*
 * Drives LoginManager's login flows end to end under Robolectric, and also checks how DataRequest
 * reads the server answer. The flows covered are guest and auto login, switching user,
 * registering, the page's input checks, binding, the password mail, deleting a saved account and
 * logout. Each test starts GameServer on a fixed port and clears LoginManager's statics, and each
 * flow test begins with guestLogin so a current user exists. Some tests swap in a replying server
 * that records every request and returns one fixed answer, to check what is sent or how odd
 * answers are handled. Answers arrive on other threads, so tests wait with await instead of
 * asserting at once.
 */
package com.welvaren.sdk.base.login;

import static com.welvaren.sdk.base.login.LoginTestSupport.answered;
import static com.welvaren.sdk.base.login.LoginTestSupport.await;
import static com.welvaren.sdk.base.login.LoginTestSupport.guestLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.action.LoginActions;
import com.welvaren.sdk.base.login.view.LoginView;
import com.welvaren.sdk.base.login.view.LoginViewProxy;
import com.welvaren.sdk.third.ThirdSdkControlCenter;

import com.welvaren.sdk.base.login.LoginTestSupport.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import standin.GameServer;

/** The login flows through LoginManager and its page, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    /**
     * The port is fixed so ApiConfig can be pointed at this server before any request; replying
     * servers take a free port instead.
     */
    private static final int PORT = 18237;
    private Activity activity;
    private LoginManager lm;

    @Before
    public void setUp() throws Exception {
        GameServer.start(PORT);
        // Runs before getInstance below, so lm is a fresh LoginManager with no user left from an
        // earlier test.
        LoginTestSupport.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelvarenSDK.init(activity); // the SDK start, as the game's start runs it
        ThirdSdkControlCenter.setup(activity, false);
        // Both are set after init so they replace what init read from the manifest; the base
        // address now reaches the server on PORT.
        WelvarenSDK.mClientId = "6001";
        ApiConfig.setBaseUrl("http://127.0.0.1:" + PORT + "/");
        lm = LoginManager.getInstance();
    }

    @After
    public void tearDown() {
        GameServer.stop();
    }

    /** Submits the 002 login page as a tap on its login button does, with the agreement ticked. */
    private void submitPage(int type, String name, String psw, Result listener) {
        LoginView view = new LoginView(activity);
        view.getView().setProtocolCheck(true);
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        params.addObj("loginType", type);
        params.add("userName", name);
        params.add("userPassword", psw);
        // The click goes through LoginViewProxy as the page's button would send it, with the
        // listener that receives the login result.
        new LoginViewProxy(activity, view).dispatchClick(LoginActions.loginPage(), LoginActions.accountLogin(), false, params, listener);
    }

    /** Points the SDK at a server that keeps each request ("METHOD /path?query body") in {@code seen} and answers {@code reply}. */
    private static HttpServer replying(final String reply, final List<String> seen) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                // The \\A delimiter makes the whole body a single token; an empty body has no
                // token, so it is recorded as an empty string.
                Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
                seen.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + (body.hasNext() ? body.next() : ""));
                byte[] answer = reply.getBytes("UTF-8");
                // Every request gets status 200 and the same reply body, whatever its path.
                ex.sendResponseHeaders(200, answer.length);
                ex.getResponseBody().write(answer);
                ex.close();
            }
        });
        server.start();
        // Repoints the SDK from the GameServer on PORT to this server; callers stop the server in
        // a finally block.
        ApiConfig.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    private static Callable<Boolean> requested(final List<String> seen, final String path) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Matching on a space followed by a slash finds the path at the start of the
                // recorded URI; for example "POST /user/entry/login user_pwd=secret1" contains "
                // /user/entry/login".
                for (String r : seen) if (r.contains(" /" + path)) return true;
                return false;
            }
        };
    }

    // A first login is a guest login; the next one logs the saved guest in again by its autoStr.
    @Test
    public void guestLoginThenAutoLoginOfSavedGuest() throws Exception {
        Bundle first = guestLogin(activity);
        assertTrue(first.getString("username").contains("@tmp"));
        assertEquals("1", first.getString("isNewGameUser"));
        assertNotNull(first.getString("suidSignStr"));
        assertTrue(first.getString("common").contains("suid=" + first.getString("suid")));

        Result again = new Result();
        lm.login(activity, again);
        // The second login does not report at once: the wait ends when loginMode reaches 2, while
        // the bundle is still null.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return LoginManager.loginMode == 2;
            }
        });
        assertNull("a returning guest is first offered to bind", again.bundle);
        // After BindActionHandler.doSubmit(1005), the same listener receives the saved guest's
        // login.
        new BindActionHandler(lm).doSubmit(1005);
        await(answered(again));
        // The same suid, together with isNewGameUser 0, shows that the saved guest logged in again
        // rather than a new guest being made.
        assertEquals(first.getString("suid"), again.bundle.getString("suid"));
        assertEquals("0", again.bundle.getString("isNewGameUser"));
    }

    // jobs 10 + 11: switch user, register on the page, wrong password (error dialog, no result), then log in.
    @Test
    public void switchUserRegisterWrongPasswordAndLogin() throws Exception {
        guestLogin(activity);
        Result reg = new Result();
        lm.switchUser(activity, reg);
        submitPage(4, "alice", "secret1", reg);
        await(answered(reg));
        assertEquals("alice", reg.bundle.getString("username"));
        assertEquals("1", reg.bundle.getString("isNewGameUser"));

        Result wrong = new Result();
        lm.switchUser(activity, wrong);
        submitPage(1, "alice", "badpass", wrong);
        // A wrong password shows an error dialog instead of reaching the listener, so the wait is
        // for the dialog.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertNull(wrong.bundle);

        // The retry reuses wrong as its listener, so the later success lands in the same Result.
        submitPage(1, "alice", "secret1", wrong);
        await(answered(wrong));
        // Logging in gives back the suid made at registration.
        assertEquals(reg.bundle.getString("suid"), wrong.bundle.getString("suid"));
        assertEquals("0", wrong.bundle.getString("isNewGameUser"));
    }

    // The typed password goes in a POST body, not in the address that servers and proxies log.
    @Test
    public void accountLoginPostsThePassword() throws Exception {
        guestLogin(activity);
        List<String> seen = new CopyOnWriteArrayList<String>();
        // Any answer will do here, because only the request itself is checked.
        HttpServer server = replying("{\"code\":1002,\"content\":\"bad\"}", seen);
        try {
            lm.switchUser(activity, new Result());
            submitPage(1, "alice", "secret1", new Result());
            // The checks below take the first recorded request to be the login request.
            await(requested(seen, "user/entry/login"));
        } finally {
            server.stop(0);
        }
        // Splitting on spaces gives the method, then the URI with its query, then the start of the
        // body.
        String[] request = seen.get(0).split(" ");
        assertEquals("POST", request[0]);
        // The URI is the failure message, so a leaked password shows up in the report.
        assertFalse(request[1], request[1].contains("secret1"));
        assertTrue(request[2], request[2].contains("user_pwd=secret1"));
    }

    // An auto-login, and the token login after it, answered code 0 with no user: the login page comes back.
    @Test
    public void loginAnsweredWithoutAUserShowsTheLoginPage() throws Exception {
        guestLogin(activity);
        List<String> seen = new CopyOnWriteArrayList<String>();
        HttpServer server = replying("{\"code\":0}", seen);
        Callable<Boolean> loginPage = new Callable<Boolean>() {
            public Boolean call() {
                return LoginManager.loginMode == 1;
            }
        };
        Result r = new Result();
        try {
            // Resetting loginMode before each call makes the wait see the change this call causes,
            // not a value an earlier step left behind.
            LoginManager.loginMode = 0;
            lm.login(activity, r);
            await(loginPage);
            LoginManager.loginMode = 0;
            // The token login sends the saved user's oauthToken and gets the same code 0 answer.
            lm.loginWithToken(lm.getCurrentUser().oauthToken);
            await(loginPage);
        } finally {
            server.stop(0);
        }
        // Two requests were made, one per attempt, and neither attempt reached the listener.
        assertEquals(2, seen.size());
        assertNull(r.bundle);
    }

    // With only third-party logins shown, a Google login from that page still reaches the game.
    @Test
    public void thirdPartyOnlyModeReportsTheLogin() throws Exception {
        guestLogin(activity);
        // This is a static flag, so it is set back to true in finally to keep later tests on the
        // default.
        LoginManager.showAllLoginType = false;
        try {
            Result r = new Result();
            lm.switchUser(activity, r);
            // Hands a made-up ID token straight to loginWithGoogle together with its request code,
            // skipping the sign-in screen.
            lm.loginWithGoogle(LoginManager.googleRequestCode, "google-id-token");
            await(answered(r));
            assertTrue(r.bundle.getString("username").endsWith("@google"));
        } finally {
            LoginManager.showAllLoginType = true;
        }
    }

    // The page's own checks stop a bad submit before any request: no name, a short password.
    @Test
    public void pageChecksSendNoRequest() throws Exception {
        guestLogin(activity);
        Result r = new Result();
        lm.switchUser(activity, r);
        // An empty name, then a password of only three characters; neither submit should send
        // anything.
        submitPage(1, "", "secret1", r);
        submitPage(1, "bob", "123", r);
        // Idling, sleeping 200 ms and idling again gives any request that had started time to
        // answer and post its result.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(r.bundle);
        assertFalse("no loading shown, so no request sent", lm.isBusy());
    }

    // Bind the logged-in guest to a newly registered account; only a guest can be bound.
    @Test
    public void bindGuestToNewAccount() throws Exception {
        Bundle guest = guestLogin(activity);
        Result bind = new Result();
        lm.bindUser(activity, bind);
        // Binding reuses the page's submit, with a loginType of 6 and the new account's name and
        // password.
        submitPage(6, "carol", "secret1", bind);
        await(answered(bind));
        assertEquals("carol", bind.bundle.getString("username"));
        // The bound account keeps the guest's suid, so the game sees the same player under a new
        // name.
        assertEquals(guest.getString("suid"), bind.bundle.getString("suid"));
        assertFalse(lm.getCurrentUser().isGuest());

        Result again = new Result();
        lm.bindUser(activity, again);
        // Idling the main looper lets the refusal dialog appear before the check runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("a bound account is not offered binding", ShadowAlertDialog.getLatestAlertDialog());
        assertNull(again.bundle);
    }

    // The password mail for a known account goes on to the reset page; an unknown one fails.
    @Test
    public void passwordMail() throws Exception {
        guestLogin(activity);
        Result r = new Result();
        lm.switchUser(activity, r);
        // Registers the mail address as an account first, so that the second mail request is for a
        // known account.
        submitPage(4, "dave@mail.example", "secret1", r);
        await(answered(r));

        lm.switchUser(activity, new Result());
        lm.showRequestPassword();
        // Submits the mail panel directly with 9 and an unknown address; the toast is the only
        // sign of the failure.
        new EmailPanelHandler(lm).onClickSubmit(lm.emailPanel, 9, "nobody@mail.example", null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        // A failed mail request leaves loginMode at 9.
        assertEquals(9, LoginManager.loginMode);

        new EmailPanelHandler(lm).onClickSubmit(lm.emailPanel, 9, "dave@mail.example", null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return LoginManager.loginMode == 10;
            }
        });
        // A known address ends up in lastInputAccount once loginMode reaches 10.
        assertEquals("dave@mail.example", LoginManager.lastInputAccount);
    }

    // A saved account deleted from the page's list is gone; logout forgets the user.
    @Test
    public void deleteSavedAccountAndLogout() throws Exception {
        Bundle guest = guestLogin(activity);
        // The guest login saved exactly one account.
        assertEquals(1, lm.getUserList().size());
        LoginView view = new LoginView(activity);
        SsjjHaiWaiParams params = new SsjjHaiWaiParams();
        params.addObj("deleteUser", lm.getUserList().get(0));
        // No listener is given here; the delete is checked through the store instead.
        new LoginViewProxy(activity, view).dispatchClick(LoginActions.loginPage(), LoginActions.deleteUser(), false, params, null);
        assertNull(LocalUserStore.find(activity, guest.getString("username")));
        // Deleting the only saved account also clears the current-user entry.
        assertNull(lm.getAccountStore().load(LocalUserStore.CURRENT_KEY));

        // A one-element array lets the anonymous listener set a flag that the test can read.
        final boolean[] out = {false};
        AccountManager.logout(activity, new com.welvaren.net.WelvarenLogoutListener() {
            public void onLogout() {
                out[0] = true;
            }
        });
        // This is checked right after logout returns, so onLogout must have run before logout
        // returned.
        assertTrue(out[0]);
        assertFalse(lm.hasCurrentUser());
    }

    // The server's envelope: code before error_code, content before result, [] read as {}.
    @Test
    public void envelopeRules() {
        // code wins over error_code, and an empty JSON array in result comes out as "{}".
        DataRequest d = new DataRequest(lm, "{\"code\":0,\"result\":[],\"error_code\":5}");
        assertEquals(0, d.code);
        assertEquals("{}", d.content);
        // Without code and content, error_code and error are read instead.
        d = new DataRequest(lm, "{\"error_code\":1002,\"error\":\"bad\"}");
        assertEquals(1002, d.code);
        assertEquals("bad", d.content);
        // Text that is not JSON gives code -1 and no content.
        d = new DataRequest(lm, "not json");
        assertEquals(-1, d.code);
        assertNull(d.content);
    }
}
