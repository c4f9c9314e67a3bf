/*
 * SdkInfo for Adjust, adding a useEvent flag derived from tags.
 */
package com.welvaren.sdk.third.adjust;

import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.util.SdkLog;

public class AdjustFuncEntry extends SdkInfo {

    public volatile boolean useEvent;

    public AdjustFuncEntry(String name, String cls, boolean enable) {
        super(name, cls, enable);
        // Tags are never removed, so refreshState always sets useEvent true, and it stays false
        // until then.
        addTags("funcEvent");
    }

    @Override
    public void refreshState() {
        this.useEvent         = hasTag("funcEvent");
        SdkLog.debug("ThirdSdkState", name + "-> isUseSdk = " + enabled + ", isUseEvent = " + useEvent);
    }

}
