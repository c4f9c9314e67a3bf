/*
 * Google's feature state: the constructor registers the funcLogin and funcEvent tags, and
 * refreshState sets useLogin and useEvent from hasTag for each, then logs them. The flags are
 * volatile, so a refresh on one thread is seen by readers on others.
 */
package com.welvaren.sdk.third.google;

import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.util.SdkLog;

public class GoogleFeatureState extends SdkInfo {
    public volatile boolean useLogin;
    public volatile boolean useEvent;

    public GoogleFeatureState(String name, String className, boolean enabled) {
        super(name, className, enabled);
        addTags("funcLogin", "funcEvent");
    }

    @Override
    public void refreshState() {
        useLogin = hasTag("funcLogin");
        useEvent = hasTag("funcEvent");
        SdkLog.debug("ThirdSdkState", name + "-> isUseSdk = " + enabled + ", isUseLogin = " + useLogin + ", isUseEvent = " + useEvent);
    }
}
