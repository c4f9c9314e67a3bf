/*
 * Exercises VKShare's three share paths: a link share, a share with a listener, and a promotion
 * share built from a role. Each test starts GameServer and a fresh SocialHost, and the host begins
 * signed out of VK and Facebook, so a share first has to wait for a login. The VkSocialImpl
 * pending flags show that waiting state, and the tests expect each flag to clear once the action
 * finishes. Results go into one list in callback order, and assertions index into it by position.
 */
package com.welvaren.sdk.base.social.vk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginTestSupport;
import com.welvaren.sdk.third.vk.SocialHost;
import com.welvaren.sdk.third.vk.VkSocialImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/** VK sharing through VKShare: the web share page, the share dialog after a VK login, the promotion share. */
@RunWith(RobolectricTestRunner.class)
public class VKShareTest {
    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so the PNG
     * written for the image share does not outlive the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private SocialHost host;
    /**
     * Callbacks append here in the order they arrive, so the first share's outcome is at index 0
     * and the second's at index 1.
     */
    private final List<String> results = new ArrayList<String>();
    /**
     * Each callback becomes the text "code postId". A null params turns into the text null, so a
     * cancel or failure that carries no params reads "1 null".
     */
    private final SsjjHaiWaiListener listener = new SsjjHaiWaiListener() {
        public void onCallback(int code, String msg, SsjjHaiWaiParams params) {
            results.add(code + " " + (params == null ? null : params.get("postId")));
        }
    };

    @Before
    public void setUp() {
        GameServer.start();
        // A new host for every test, set up from the app's settings and signed out of VK and
        // Facebook.
        host = SocialHost.start();
    }

    @After
    public void tearDown() {
        GameServer.stop();
    }

    private String message() throws InterruptedException {
        // SocialHost.dialog polls the main looper up to 100 times, 50 ms apart, for a showing
        // AlertDialog that is not a ProgressDialog, and throws if none appears.
        return shadowOf(SocialHost.dialog()).getMessage().toString();
    }

    @Test
    public void shareWithListenerLogsInThenShowsTheDialogThenReportsThePost() throws Exception {
        // A real 4x4 PNG is written so the image path points to a file that decodes; the dialog
        // then counts it as "[1 image]".
        File png = tmp.newFile("share.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Arguments are link, text, image path and title. Because VK is signed out, the share only
        // marks itself pending and waits for the login.
        VKShare.getInstance().shareToVK(host, "http://game.example/s/1", "Join me", png.getPath(), "Level 10", listener);
        assertTrue(VkSocialImpl.pendingShare);
        // The dialog message lists the title, text, link and image count, one per line.
        assertEquals("Level 10\nJoin me\nhttp://game.example/s/1\n[1 image]", message());
        // Posting reports code 0 with a numeric postId, and the pending flag is cleared
        // afterwards.
        SocialHost.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("0 \\d+"));
        assertFalse(VkSocialImpl.pendingShare);
        // The login from the first share is still active, so the dialog comes up directly. An
        // image path that does not exist does not stop the dialog, and Cancel reports "1 null".
        VKShare.getInstance().shareToVK(host, "http://game.example/s/2", "Join me", "/no/such.png", "Level 2", listener);
        SocialHost.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1 null", results.get(1));
    }

    @Test
    public void linkShareOpensTheSharePageWithEachFieldEncodedInPlace() {
        // Here the order is title, description, image and link. Each contains '&', '%', '#' or
        // '?', any of which would break the query if it were not encoded.
        VKShare.getInstance().shareToVK(host, "Title & more", "50% #1", "http://img.example/a.png", "http://game.example/s?a=1&b=2");
        // The URL comes from the WebView found inside the newest dialog's decor view.
        // getQueryParameter decodes each field, so every equality below shows that field survived
        // the round trip unchanged.
        Uri page = Uri.parse(shadowOf(SocialHost.webView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("vk.com", page.getHost());
        assertEquals("http://game.example/s?a=1&b=2", page.getQueryParameter("url"));
        assertEquals("Title & more", page.getQueryParameter("title"));
        assertEquals("http://img.example/a.png", page.getQueryParameter("image"));
        assertEquals("50% #1", page.getQueryParameter("description"));
    }

    @Test
    public void promotionShareShowsTheServersLinkForTheRoleOrFailsWithCodeOneAndAToast() throws Exception {
        // Login state is reset so that the suid read below comes from this login.
        LoginTestSupport.reset();
        LoginManager.getInstance().login(host, null);
        // Polls for up to 100 rounds of 50 ms, idling the main looper each time, until the login
        // fills in the suid.
        for (int i = 0; i < 100 && LoginManager.getInstance().getUserInfo().suid == null; i++) {
            Thread.sleep(50);
            SocialHost.idle();
        }
        String suid = LoginManager.getInstance().getUserInfo().suid;
        SsjjHaiWaiParams role = new SsjjHaiWaiParams();
        role.add("roleName", "Hero");
        role.add("roleLevel", "12");
        role.add("serverName", "S1");
        role.add("imageUrl", "http://127.0.0.1:18080/share/hero.png");
        // The role has no roleId, so the share fails: code 1 with null params, a toast ending
        // ":1001", and the promotion flag cleared.
        VKShare.getInstance().shareToVK(host, role, listener);
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            SocialHost.idle();
        }
        assertEquals("[1 null]", results.toString());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(":1001"));
        assertFalse(VkSocialImpl.pendingPromotionShare);

        // With roleId "r7" added, the link becomes the server base, then "/s/", the suid, "_r7".
        // The first line reads "Lv.12 S1" from roleLevel and serverName.
        role.add("roleId", "r7");
        VKShare.getInstance().shareToVK(host, role, listener);
        assertEquals("Lv.12 S1\nHero\nhttp://127.0.0.1:18080/s/" + suid + "_r7\n[1 image]", message());
        SocialHost.press(DialogInterface.BUTTON_POSITIVE);
        // The failed share took index 0, so the posted result is at index 1.
        assertTrue(results.get(1), results.get(1).matches("0 \\d+"));
    }
}
