/*
 * Binding-menu entry for Facebook with a fixed preference key, label and icon file; it is
 * available only while the inherited enabled flag is set and FacebookEntry reports login in use.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.third.fb.FacebookEntry;

public class FacebookLoginProvider extends BindingItem {
    @Override
    public String getPrefKey() {
        return "com.welvaren.facebook.enable";
    }

    @Override
    public String getLabel() {
        return "Bind Facebook";
    }

    @Override
    public String getIcon() {
        return "facebook_binding.png";
    }

    @Override
    public boolean isAvailable() {
        return enabled && FacebookEntry.getInstance().isUseLogin();
    }
}
