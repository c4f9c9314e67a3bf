package com.welvaren.sdk.base.login;

import android.app.Activity;

import com.welvaren.sdk.third.vk.VkEntry;

/** Starts a VK sign-in; the VK answer comes back through LoginManager.loginWithVk(vkLoginType, token). */
public class VkLoginManager {
    /** 14 = log in, 7 = bind the guest. */
    public static int vkLoginType = 0;
    private static VkLoginManager instance;

    public static VkLoginManager getInstance() {
        if (instance == null) {
            instance = new VkLoginManager();
        }
        return instance;
    }

    public void login(Activity activity) {
        VkEntry.getInstance().login(activity);
    }

    /** Drops the VK session, so the next login starts fresh. */
    public void reset() {
        VkEntry.getInstance().logout();
    }
}
