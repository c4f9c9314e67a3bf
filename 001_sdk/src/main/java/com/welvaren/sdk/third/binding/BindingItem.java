/*
 * Base for bindable third-party accounts: subclasses supply key, label and icon, loadEnabled reads
 * the enabled switch from the manifest, and isAvailable, also reached through canShow, decides
 * whether binding is offered.
 */
package com.welvaren.sdk.third.binding;

import android.content.Context;

import com.welvaren.sdk.ManifestConfig;

public abstract class BindingItem {

    /** 是否启用，从配置读取 */
    public boolean enabled;
    /** 是否显示 */
    public boolean visible;

    public BindingItem(){
        // Disabled until loadEnabled runs, so subclasses whose isAvailable checks enabled report
        // unavailable before then.
        enabled = false;
        visible = true;
    }



    /**
     * 从配置读取是否启用，默认启用
     */
    public void loadEnabled(Context context){
        enabled = ManifestConfig.getBoolean(context, getPrefKey(), true);
    }

    public abstract String getPrefKey();

    public abstract String getLabel();

    public abstract String getIcon();

    /**
     * 是否可用（能够绑定）
     * @return
     */
    public abstract boolean isAvailable();

    /** Same as isAvailable(), under the login page's name. */
    public boolean canShow() {
        return isAvailable();
    }
}
