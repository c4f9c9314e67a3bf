/*
 * Apple entry for the account-binding list, with its config key, label and icon; it is available
 * only when the manifest switch and Apple login are both on.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.third.apple.AppleEntry;

public class AppleBindingItem extends BindingItem {
    @Override
    public String getPrefKey() {
        return "com.welvaren.apple.enable";
    }

    @Override
    public String getLabel() {
        return "Bind Apple";
    }

    @Override
    public String getIcon() {
        return "apple_binding.png";
    }

    /**
     * 是否可用（能够绑定）
     * @return
     */
    @Override
    public boolean isAvailable(){
        // enabled comes from loadEnabled, so it stays false until that is called.
        return enabled && AppleEntry.getInstance().isUseLogin();
    }
}
