/*
 * Holds Apple SDK state: the constructor adds the funcLogin tag, and refreshState turns that tag's
 * presence into useLogin, which AppleEntry.isUseLogin reads.
 */
package com.welvaren.sdk.third.apple;

import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.util.SdkLog;

public class AppleSdkState extends SdkInfo{
    /**
     * Volatile so a value written by refreshState is seen by isUseLogin on other threads.
     */
    public volatile boolean useLogin;

    public AppleSdkState(String name, String className, boolean enabled) {
        super(name, className, enabled);
        addTags("funcLogin");
    }

    @Override
    public void refreshState() {
        useLogin = hasTag("funcLogin");
        SdkLog.info("ThirdSdkState", name + "-> isUseSdk = " + enabled
                + ", isUseLogin = " + useLogin);
    }
}
