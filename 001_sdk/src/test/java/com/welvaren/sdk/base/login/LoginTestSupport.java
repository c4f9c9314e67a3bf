package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.webkit.WebView;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Test support for the login page: Robolectric draws no frames, so a page slide never ends by itself; this ends the running ones as a frame would. */
public final class LoginTestSupport {

    /** Forgets the login state that earlier test classes left in LoginManager's statics. */
    public static void reset() throws Exception {
        Field f = LoginManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        LoginManager.currentUser = null;
        LoginManager.dialog = null;
    }

    /** The device's Google sign-in page: a sign-in started for a result is answered with the account it picks. */
    public static void answerGoogleSignIn(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).peekNextStartedActivityForResult();
        if (started != null && "com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(started.intent.getAction())) {
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, started.intent);
            shadowOf(activity).getNextStartedActivityForResult();
        }
    }

    /** Apple's sign-in page: an open page at Apple's authorize address goes on to its redirect_uri with what a signed-in user gets (state, code, an id_token for the device's Apple identity). */
    public static void answerAppleSignIn() {
        List<View> all = new ArrayList<View>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            collect(root, all);
        }
        for (View v : all) {
            String url = v instanceof WebView && v.isShown() ? shadowOf((WebView) v).getLastLoadedUrl() : null;
            if (url != null && url.startsWith("https://appleid.apple.com/auth/authorize")) {
                Uri page = Uri.parse(url);
                String device = Settings.Secure.getString(v.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                String token = "a" + (device == null ? Integer.toHexString(Build.FINGERPRINT.hashCode()) : device) + "." + page.getQueryParameter("client_id");
                ((WebView) v).getWebViewClient().shouldOverrideUrlLoading((WebView) v, page.getQueryParameter("redirect_uri")
                        + "#state=" + page.getQueryParameter("state") + "&code=c" + System.nanoTime() + "&id_token=" + token);
            }
        }
    }

    /** The view and all views below it. */
    public static void collect(View v, List<View> all) {
        all.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), all);
            }
        }
    }

    /** Runs the main thread on, its clock 300 ms further, with page slides ended. */
    public static void settle() {
        endAnimations();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Settles until done (an HTTP answer comes on another thread first), at most about 5 seconds of waiting. */
    public static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            settle();
            Thread.sleep(10);
        }
        settle();
        assertTrue("timed out", done.call());
    }

    public static Callable<Boolean> answered(final Result r) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return r.bundle != null;
            }
        };
    }

    /** A login on a fresh device, which the SDK makes a guest login; its result bundle. */
    public static Bundle guestLogin(Activity activity) throws Exception {
        Result r = new Result();
        LoginManager.getInstance().login(activity, r);
        await(answered(r));
        return r.bundle;
    }

    public static void endAnimations() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            end(root);
        }
    }

    private static void end(View v) {
        Animation a = v.getAnimation();
        if (a != null && !a.hasEnded()) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            a.getTransformation(now, new Transformation());
            a.getTransformation(now + a.computeDurationHint() + 1, new Transformation());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                end(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** What the game's listener was told. */
    public static class Result implements WelvarenDialogListener {
        public Bundle bundle;
        public boolean cancelled;

        public void onComplete(Bundle values) {
            bundle = values;
        }

        public void onWelvarenException(WelvarenException e) {
        }

        public void onError(DialogError e) {
        }

        public void onCancel() {
            cancelled = true;
        }
    }
}
