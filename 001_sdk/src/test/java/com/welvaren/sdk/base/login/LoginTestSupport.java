package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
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
