/**
 * Stand-in for Google's sign-in client. The sign-in page it opens picks the device's account: the
 * account id comes from the device's ANDROID_ID (else the build fingerprint), and the page hands back this same intent as its result.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        intent.putExtra("account_id", "g" + (device == null ? Integer.toHexString(Build.FINGERPRINT.hashCode()) : device));
        intent.putExtra("server_client_id", options.serverClientId);
        System.out.println("[GoogleSignIn] sign-in page for " + options.serverClientId);
        return intent;
    }

    public void signOut() {
        System.out.println("[GoogleSignIn] signOut");
    }
}
