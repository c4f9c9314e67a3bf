/*
 * Holds whether AppsFlyer event reporting is on, derived from the "funcEvent" tag each time
 * refreshState runs; the constructor adds that tag by default.
 */
package com.welvaren.sdk.third.af;

import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.util.SdkLog;

public class AppsFlyerState extends SdkInfo {

	public volatile boolean eventEnabled;
	public AppsFlyerState(String name, String klassName, boolean enabled) {
		super(name, klassName, enabled);
		addTags(new String[]{"funcEvent"});
	}

	@Override
	public void refreshState() {
		eventEnabled = hasTag("funcEvent");
		SdkLog.debug("ThirdSdkState", this.name + "-> isUseSdk = " + this.enabled + ", isUseEvent = " + this.eventEnabled);
	}

}
