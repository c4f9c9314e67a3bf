// Stand-in for the VK Android SDK (com.vk.sdk): sign-in without a VK server. The user id comes from the
// device (ANDROID_ID, else the build fingerprint) and the app; the token from that id and the scopes asked.
// As with the real SDK the answer comes back through the Activity's onActivityResult.
package com.vk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.vk.sdk.api.VKError;

import java.lang.reflect.Method;

public class VKSdk {
    public static final int VK_SDK_REQUEST_CODE = 61992;
    static VKAccessToken token;

    public static void login(final Activity activity, String... scope) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (device == null ? Build.FINGERPRINT : device) + "/" + activity.getPackageName();
        String userId = String.valueOf(100000 + (seed.hashCode() & 0x7fffffff) % 900000);
        String scopes = scope == null ? "" : TextUtils.join(",", scope);
        final Intent data = new Intent().putExtra("user_id", userId).putExtra("scope", scopes)
                .putExtra("access_token", "vk1." + Integer.toHexString((userId + "|" + scopes).hashCode()));
        System.out.println("[VKSdk] login user " + userId + " scope " + scopes);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, VK_SDK_REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void logout() {
        token = null;
    }

    public static VKAccessToken getAccessToken() {
        return token;
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, VKCallback<VKAccessToken> callback) {
        if (requestCode != VK_SDK_REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            token = new VKAccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
            callback.onResult(token);
        } else {
            callback.onError(new VKError(VKError.VK_CANCELED, "canceled"));
        }
        return true;
    }
}
