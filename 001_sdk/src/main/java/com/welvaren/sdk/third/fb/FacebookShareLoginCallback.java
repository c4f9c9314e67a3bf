/*
 * Handles the login that share starts when no AccessToken exists: success resumes the share by
 * opening the dialog, while cancel or error ends it and reports to the game callback.
 */
package com.welvaren.sdk.third.fb;

import com.facebook.FacebookException;
import android.app.Activity;

import com.facebook.FacebookCallback;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;

/**
 * 分享前FB登录的回调
 */
class FacebookShareLoginCallback implements FacebookCallback {
    final FacebookSocialImpl socialImpl;
    final Activity activity;
    final FBShareDoc doc;
    final WelvarenSocialCallback callback;

    FacebookShareLoginCallback(FacebookSocialImpl socialImpl, Activity activity, FBShareDoc doc, WelvarenSocialCallback callback) {
        this.socialImpl = socialImpl;
        this.activity = activity;
        this.doc = doc;
        this.callback = callback;
    }

    /** Logged in: the share that was waiting for the token goes on. */
    @Override
    public void onSuccess(Object result) {
        // The callback is passed on even when null; showShareDialog still returns silently if the
        // token is missing or link dialogs cannot be shown.
        socialImpl.showShareDialog(activity, doc, callback);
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
