/**
 * Stand-in for Google sign-in's entry point. The sign-in page's answer (see GoogleSignInClient) turns
 * into an account whose id token names the account and the client id it was asked for; no answer means
 * the user cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data != null ? data.getStringExtra("account_id") : null;
        if (id == null) {
            return new Task<GoogleSignInAccount>(null, new Exception("12501: sign-in cancelled"));
        }
        String token = id + "." + data.getStringExtra("server_client_id");
        System.out.println("[GoogleSignIn] signed in " + id);
        return new Task<GoogleSignInAccount>(new GoogleSignInAccount(token), null);
    }
}
