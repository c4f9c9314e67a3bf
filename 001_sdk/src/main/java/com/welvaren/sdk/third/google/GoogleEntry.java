/*
 * Google sign-in and Firebase Analytics events behind one lazily created shared instance. Both
 * features are gated by the inherited sdkInfo, which must be a GoogleFeatureState: isUseLogin and
 * isUseEvent read its flags. Every event method funnels into log, which drops events until
 * initEvent has created the analytics object. login builds a client and launches the sign-in page,
 * onActivityResult hands the id token to LoginManager or cancels the third-party login, and logout
 * needs the client saved by login.
 */
package com.welvaren.sdk.third.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.welvaren.sdk.ManifestConfig;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.config.MediaTracker;
import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.util.SdkLog;

/**
 * Google sign-in (its id token goes to LoginManager.loginWithGoogle) and Google (Firebase) events.
 */
public class GoogleEntry extends ThirdSdkEntry {
    /**
     * Request code for the sign-in activity; onActivityResult ignores any result whose code
     * differs.
     */
    public static final int REQUEST_CODE = 2004;

    private static GoogleEntry instance = null;

    /**
     * Set only by initEvent when events are in use; while null, log sends nothing.
     */
    private FirebaseAnalytics analytics;
    /**
     * Kept from the last login so logout can sign out the same client; null until login runs.
     */
    private GoogleSignInClient client;

    /**
     * Created on the first call inside a class lock, then the same instance is returned.
     */
    public static GoogleEntry getInstance() {
        if (instance == null) {
            synchronized (GoogleEntry.class) {
                if (instance == null) {
                    instance = new GoogleEntry();
                }
            }
        }
        return instance;
    }

    @Override
    protected void init(Context context) {
    }

    public boolean isUseLogin() {
        // Null sdkInfo gives false; a non-null sdkInfo that is not a GoogleFeatureState throws
        // ClassCastException at the cast.
        return sdkInfo != null && sdkInfo.enabled && ((GoogleFeatureState) sdkInfo).useLogin;
    }

    public boolean isUseEvent() {
        return sdkInfo != null && sdkInfo.enabled && ((GoogleFeatureState) sdkInfo).useEvent;
    }

    public void initEvent(Context context) {
        // A missing entry is only logged; isUseEvent then returns false, so analytics stays null
        // and every event is dropped.
        if (sdkInfo == null) {
            SdkLog.warn("GoogleEntry", "请检查第三方SDK清单是否有加入Google SDK");
        }
        if (isUseEvent()) {
            analytics = FirebaseAnalytics.getInstance(context);
        }
    }

    private void log(String name, Bundle params) {
        if (isUseEvent() && analytics != null) {
            analytics.logEvent(name, params);
        }
    }

    /**
     * Builds a one-entry Bundle; callers may add more keys, as logRoleLogin does with role_name.
     */
    private static Bundle param(String key, String value) {
        Bundle b = new Bundle();
        b.putString(key, value);
        return b;
    }

    public void eventLog(Context context, String eventName) {
        log(eventName, null);
    }

    public void openGameEvent(Context context) {
        log("app_open", null);
    }

    public void installEvent(Context context) {
        log("install", null);
    }

    public void registerEvent(Context context) {
        log(FirebaseAnalytics.Event.SIGN_UP, null);
    }

    public void loginEvent(Context context) {
        log(FirebaseAnalytics.Event.LOGIN, null);
    }

    public void createRoleEvent(Context context, String roleId) {
        log("create_role", param("role_id", roleId));
    }

    public void logRoleLogin(Context context, String roleId, String roleName) {
        Bundle b = param("role_id", roleId);
        b.putString("role_name", roleName);
        log("role_login", b);
    }

    public void roleLevelEvent(Context context, String level) {
        log(FirebaseAnalytics.Event.LEVEL_UP, param(FirebaseAnalytics.Param.LEVEL, level));
    }

    public void selectServer(Context context, String serverId) {
        log("select_server", param("server_id", serverId));
    }

    public void purchaseEvent(Context context, String amount) {
        // Currency comes from MediaTracker; amount must parse as a double, so "6.99" logs value
        // 6.99, while null or non-numeric text throws before anything is logged.
        Bundle b = param(FirebaseAnalytics.Param.CURRENCY, MediaTracker.getInstance().getCurrency());
        b.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(amount));
        log(FirebaseAnalytics.Event.PURCHASE, b);
    }

    public void finishGuideEvent(Context context, String guide) {
        log(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, param("content_id", guide));
    }

    public void joinGangsEvent(Context context) {
        log(FirebaseAnalytics.Event.JOIN_GROUP, null);
    }

    /** Starts Google's sign-in page; its answer comes back through onActivityResult. */
    public void login(Activity activity) {
        // With login off, the third-party login is cancelled at once and no sign-in page opens.
        if (!isUseLogin()) {
            SdkLog.warn("GoogleEntry", "Google login is off");
            LoginManager.getInstance().cancelThirdLogin();
            return;
        }
        // The id token is requested for the client id read from the manifest config, and that
        // token is what onActivityResult passes to loginWithGoogle.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ManifestConfig.getString(activity, "com.welvaren.google.client.id"))
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, options);
        activity.startActivityForResult(client.getSignInIntent(), REQUEST_CODE);
    }

    public void logout() {
        // Does nothing if login has not run, since client is still null.
        if (client != null) {
            client.signOut();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this entry's request code is handled; isSuccessful then decides between handing the
        // id token to LoginManager and cancelling with the exception logged.
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            LoginManager.getInstance().loginWithGoogle(LoginManager.googleRequestCode, task.getResult().getIdToken());
        } else {
            SdkLog.warn("GoogleEntry", "Google sign-in failed: " + task.getException());
            LoginManager.getInstance().cancelThirdLogin();
        }
    }
}
