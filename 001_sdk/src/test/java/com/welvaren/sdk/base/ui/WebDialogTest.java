/*
 * Checks the two ways a WebDialog ends. In one, its WebViewClient closes the dialog on the
 * redirect address and hands the fragment's parameters to the Result. In the other, a user cancel
 * reaches the Result as cancelled. Both tests find the WebView inside the shown dialog and act on
 * that WebView or on the dialog itself.
 */
package com.welvaren.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.sdk.base.login.LoginTestSupport.Result;
import com.welvaren.sdk.third.vk.SocialHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    /**
     * Loading this address with a fragment closes the dialog. The first test also passes it,
     * encoded, as redirect_uri inside the authorize URL.
     */
    private static final String REDIRECT = "http://127.0.0.1:18080/user/apple/login_with_token";

    /** Apple sign-in: the page's own links load; the redirect_uri closes the dialog with id_token and code. */
    @Test
    public void redirectUriEndsTheDialogWithItsParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result outcome = new Result();
        // Uri.encode keeps the redirect's ':' and '/' from splitting the outer query.
        String url = "https://appleid.apple.com/auth/authorize?client_id=c&redirect_uri=" + android.net.Uri.encode(REDIRECT)
                + "&response_type=code%20id_token&response_mode=fragment&state=Demo";
        new WebDialog(activity, url, outcome).show("Apple");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = SocialHost.webView(dialog.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // A false return means the WebView loads the page itself, so any other link keeps the
        // dialog open.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://appleid.apple.com/auth/next"));
        assertTrue(dialog.isShowing());
        // Here the client handles the load and closes the dialog. The fragment's fields arrive
        // decoded in outcome.bundle, so "t%2B1" becomes "t+1".
        assertTrue(client.shouldOverrideUrlLoading(web, REDIRECT + "#state=Demo&code=c1&id_token=t%2B1"));
        assertFalse(dialog.isShowing());
        assertEquals("c1", outcome.bundle.getString("code"));
        assertEquals("t+1", outcome.bundle.getString("id_token"));
        assertFalse(outcome.cancelled);
    }

    /** Closing the page (terms dialog, no listener needed) reports a cancel to a listener that is given. */
    @Test
    public void closeReportsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A dialog created with a null listener must still allow a cancel without failing.
        new WebDialog(activity, "http://127.0.0.1:18080/user/aggreement", null).show("PROTOCOL", "terms");
        ShadowDialog.getLatestDialog().cancel();
        // Idling runs the cancel's callbacks before the next dialog is created.
        shadowOf(Looper.getMainLooper()).idle();
        Result outcome = new Result();
        // A dialog opened with open() reports its cancel to the Result that was given.
        new WebDialog(activity, REDIRECT, outcome).open("", "mail");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outcome.cancelled);
    }
}
