package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.content.Context;

import com.welvaren.net.WelvarenLogoutListener;

/** The logged-in session: ended by logout, which forgets the current user so the next login shows the page. */
public class AccountManager {
    /** Nothing to prepare: the session is LoginManager's current user. */
    public static void init(Context context) {
    }

    /** Nothing to record: LoginManager holds the user. */
    public static void onLoginSuccess() {
    }

    public static void logout(Activity activity, WelvarenLogoutListener listener) {
        LoginManager.getInstance().clearCurrentUser();
        if (listener != null) {
            listener.onLogout();
        }
    }
}
