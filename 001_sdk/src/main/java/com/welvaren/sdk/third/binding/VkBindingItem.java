/*
 * VK entry for the binding list; availability needs the region test, the manifest switch from
 * loadEnabled and VK login all to pass.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.third.vk.VkEntry;

public class VkBindingItem extends BindingItem {
    @Override
    public String getPrefKey() {
        return "com.welvaren.vk.enable";
    }

    @Override
    public String getLabel() {
        return "Bind VK";
    }

    @Override
    public String getIcon() {
        return "vk_binding.png";
    }

    /**
     * The region test runs first and calls equals on WelvarenSDK.mRegion, so that field must be
     * set before this is asked.
     */
    @Override
    public boolean isAvailable() {
        // 仅区域 "7" 可用
        return WelvarenSDK.mRegion.equals("7")
                && enabled
                && VkEntry.getInstance().isUseLogin();
    }
}
