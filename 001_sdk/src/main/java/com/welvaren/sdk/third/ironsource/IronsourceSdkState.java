/*
 * Holds the IronSource on/off state plus one feature flag: the constructor registers the advertise
 * tag, and refreshState copies whether that tag is present into the volatile isUseAdvertise and
 * logs it.
 */
package com.welvaren.sdk.third.ironsource;

import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.util.SdkLog;

/**
 * @Description IronSource状态信息类（继承SdkInfo，针对需要分功能判断的sdk）
 */
public class IronsourceSdkState extends SdkInfo {

	public volatile boolean isUseAdvertise;

	public IronsourceSdkState(String name, String className, boolean enabled) {
		super(name, className, enabled);
		addTags("funcAdvertise");
	}

	@Override
	public void refreshState() {
		isUseAdvertise = hasTag("funcAdvertise");
		SdkLog.info("ThirdSdkState", name + "-> isUseSdk = " + enabled + ", isUseAdvertise = " + isUseAdvertise);
	}

}
