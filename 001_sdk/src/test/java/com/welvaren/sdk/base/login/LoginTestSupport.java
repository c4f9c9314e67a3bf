package com.welvaren.sdk.base.login;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;

import java.lang.reflect.Field;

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
        Bundle bundle;
        boolean cancelled;
        DialogError error;

        public void onComplete(Bundle values) {
            bundle = values;
        }

        public void onWelvarenException(WelvarenException e) {
        }

        public void onError(DialogError e) {
            error = e;
        }

        public void onCancel() {
            cancelled = true;
        }
    }
}
