/*
 * Binding-menu entry for Google with a fixed preference key, label and icon file; it is available
 * only while the inherited enabled flag is set and GoogleEntry reports login in use.
 */
package com.welvaren.sdk.third.binding;

import com.welvaren.sdk.third.google.GoogleEntry;

public class GoogleLoginProvider extends BindingItem {
    @Override
    public String getPrefKey() {
        return "com.welvaren.google.enable";
    }

    @Override
    public String getLabel() {
        return "Bind Google";
    }

    @Override
    public String getIcon() {
        return "google_binding.png";
    }

    @Override
    public boolean isAvailable() {
        return enabled && GoogleEntry.getInstance().isUseLogin();
    }
}
