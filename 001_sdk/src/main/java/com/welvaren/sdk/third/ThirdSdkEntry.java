package com.welvaren.sdk.third;

import android.content.Context;

import com.welvaren.sdk.third.base.SdkInfo;

/**
 * Base for each third-party SDK wrapper. ThirdSdkControlCenter binds an SdkInfo to every instance
 * first and only then calls init.
 */
public abstract class ThirdSdkEntry {
	
	/**
	 * Null until setSdkInfo runs, so subclasses must handle a missing config.
	 * Null until ThirdSdkControlCenter binds it, which happens before init() is called.
	 */
	protected SdkInfo sdkInfo;
	
	protected abstract void init(Context context);
	
	public void setSdkInfo(SdkInfo config){
		this.sdkInfo = config;
	}

}
