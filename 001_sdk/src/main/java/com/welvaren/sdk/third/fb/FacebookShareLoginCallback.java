package com.welvaren.sdk.third.fb;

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

    /**
     * Holds the share request made before FB login, as passed by FacebookSocialImpl.share.
     */
    FacebookShareLoginCallback(FacebookSocialImpl socialImpl, Activity activity, FBShareDoc doc, WelvarenSocialCallback callback) {
        this.socialImpl = socialImpl;
        this.activity = activity;
        this.doc = doc;
        this.callback = callback;
    }
}
