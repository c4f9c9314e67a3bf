/*
 * Lazily creates one shared AppleEntry and reports whether Apple login may be used, from the
 * inherited sdkInfo state; init does nothing.
 */
package com.welvaren.sdk.third.apple;

import android.content.Context;

import com.welvaren.sdk.third.ThirdSdkEntry;
import com.welvaren.sdk.third.google.GoogleEntry;

public class AppleEntry extends ThirdSdkEntry {
    private static AppleEntry instance = null;
    public static AppleEntry getInstance() {
        if (instance == null) {
            synchronized (GoogleEntry.class) {
                if (instance == null) {
                    instance = new AppleEntry();
                }
            }
        }
        return instance;
    }

    public AppleEntry(){
    }

    @Override
    protected void init(Context context) {
    }

    /**
     * True only when sdkInfo is enabled and its useLogin flag is set; sdkInfo must already be an
     * AppleSdkState when this is asked.
     */
    public boolean isUseLogin(){
        return sdkInfo.enabled && ((AppleSdkState) sdkInfo).useLogin;
    }

}
