package com.welvaren.sdk.third;

import android.content.Context;

import com.welvaren.sdk.third.sdkinfo.SdkInfo;

public abstract class ThirdSdkEntry {
    /**
     * Null until ThirdSdkControlCenter binds it, which happens before init() is called.
     */
    protected SdkInfo sdkInfo;

    protected abstract void init(Context context);

    public void setSdkInfo(SdkInfo sdkInfo) {
        this.sdkInfo = sdkInfo;
    }

}
