/*
 * Relays the outcome of Facebook's share dialog to the game's WelvarenSocialCallback as success,
 * cancel, or failure with the exception message; showShareDialog registers it on the shared
 * CallbackManager.
 */
package com.welvaren.sdk.third.fb;

import com.facebook.FacebookException;
import android.app.Activity;

import com.facebook.FacebookCallback;
import com.welvaren.social.WelvarenSocialCallback;

/**
 * FB分享对话框的回调
 */
class FacebookShareDialogCallback implements FacebookCallback {
    final FacebookSocialImpl socialImpl;
    final WelvarenSocialCallback callback;
    final Activity activity;

    FacebookShareDialogCallback(FacebookSocialImpl socialImpl,WelvarenSocialCallback callback,Activity activity) {
        this.socialImpl = socialImpl;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The game callback is optional; each handler checks it for null, so a share without one
        // just ends silently.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (callback != null) {
            callback.onFail(error.getMessage());
        }
    }
}
