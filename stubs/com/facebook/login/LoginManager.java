// Stand-in for the Facebook Android SDK (com.facebook.login): sign-in without a Facebook server. The user id comes
// from the device (ANDROID_ID, else the build fingerprint) and the app; the token from that id and the permissions.
// As with the real SDK the answer comes back through the Activity's onActivityResult and the CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;

public class LoginManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, new CallbackManagerImpl.Callback() {
            public boolean onActivityResult(int resultCode, Intent data) {
                // Any non-OK result or missing token is reported as a cancel; the SDK reports
                // login failures through onError.
                if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("token")) {
                    callback.onCancel();
                    return true;
                }
                AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
                return true;
            }
        });
    }

    public void logInWithReadPermissions(final Activity activity, Collection<String> permissions) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (device == null ? Build.FINGERPRINT : device) + "/" + activity.getPackageName();
        String userId = String.valueOf(100000000000000L + (seed.hashCode() & 0x7fffffffL) * 1000L);
        String perms = TextUtils.join(",", permissions == null ? Arrays.asList("public_profile") : permissions);
        final Intent data = new Intent().putExtra("user_id", userId).putExtra("permissions", perms)
                .putExtra("token", "EAA" + Integer.toHexString((userId + "|" + perms).hashCode()));
        System.out.println("[FacebookLogin] login user " + userId + " permissions " + perms);
        // Answers on the next main-looper turn with no screen shown; the SDK opens a login screen
        // first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, LOGIN_REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Clears only the token; the SDK's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
