package com.welvaren.sdk.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    private static final String REDIRECT = "http://127.0.0.1:18080/user/apple/login_with_token";

    static class Outcome implements WelvarenDialogListener {
        Bundle values;
        boolean cancelled;

        @Override
        public void onComplete(Bundle values) {
            this.values = values;
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
        }

        @Override
        public void onError(DialogError e) {
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    }

    private static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Apple sign-in: the page's own links load; the redirect_uri closes the dialog with id_token and code. */
    @Test
    public void redirectUriEndsTheDialogWithItsParameters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Outcome outcome = new Outcome();
        String url = "https://appleid.apple.com/auth/authorize?client_id=c&redirect_uri=" + android.net.Uri.encode(REDIRECT)
                + "&response_type=code%20id_token&response_mode=fragment&state=Demo";
        new WebDialog(activity, url, outcome).show("Apple");
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = findWebView(dialog.getWindow().getDecorView());
        WebViewClient client = shadowOf(web).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(web, "https://appleid.apple.com/auth/next"));
        assertTrue(dialog.isShowing());
        assertTrue(client.shouldOverrideUrlLoading(web, REDIRECT + "#state=Demo&code=c1&id_token=t%2B1"));
        assertFalse(dialog.isShowing());
        assertEquals("c1", outcome.values.getString("code"));
        assertEquals("t+1", outcome.values.getString("id_token"));
        assertFalse(outcome.cancelled);
    }

    /** Closing the page (terms dialog, no listener needed) reports a cancel to a listener that is given. */
    @Test
    public void closeReportsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WebDialog(activity, "http://127.0.0.1:18080/user/aggreement", null).show("PROTOCOL", "terms");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        Outcome outcome = new Outcome();
        new WebDialog(activity, REDIRECT, outcome).open("", "mail");
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(outcome.cancelled);
    }
}
