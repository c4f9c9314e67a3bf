package com.welvaren.sdk.base.platform.social;

import android.app.Activity;
import android.content.Context;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.vk.VkEntry;

/** Signs in to VK for the social features only (sharing, friends), not as a game login. */
public class SocialLoginHelper {
    private static SocialLoginHelper instance;

    public static SocialLoginHelper getInstance() {
        if (instance == null) {
            instance = new SocialLoginHelper();
        }
        return instance;
    }

    public void login(Context context) {
        WelvarenSDK.mVKLoginForSocial = true;
        VkEntry.getInstance().login((Activity) context);
    }
}
