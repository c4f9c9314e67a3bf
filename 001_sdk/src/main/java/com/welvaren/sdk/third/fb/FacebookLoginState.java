/*
 * State for the Facebook entry: the constructor adds the login, event and social tags, and
 * refreshState copies each tag's presence into the volatile flags that FacebookEntry's three gates
 * read.
 */
package com.welvaren.sdk.third.fb;

import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.util.SdkLog;

public class FacebookLoginState extends SdkInfo {
    /**
     * Volatile so values written by refreshState are seen by gate checks on other threads.
     */
    public volatile boolean useLogin;
    public volatile boolean useEvent;
    public volatile boolean useSocial;

    public FacebookLoginState(String name, String className, boolean enabled) {
        super(name, className, enabled);
        addTags("funcLogin", "funcEvent", "funcSocial");
    }

    @Override
    public void refreshState() {
        useLogin = hasTag("funcLogin");
        useEvent = hasTag("funcEvent");
        useSocial = hasTag("funcSocial");
        SdkLog.debug("ThirdSdkState", name + "-> isUseSdk = " + enabled
                + ", isUseLogin = " + useLogin
                + ", isUseEvent = " + useEvent
                + ", isUseSocial = " + useSocial
                );
    }
}
