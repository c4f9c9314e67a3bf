/*
 * Holds VK's on/off state plus two feature flags. The constructor registers the login and social
 * tags, and refreshState copies their presence into isUseLogin and isUseSocial, which VkEntry
 * combines with enabled and library checks.
 */
package com.welvaren.sdk.third.vk;

import com.welvaren.sdk.third.base.SdkInfo;
import com.welvaren.sdk.util.SdkLog;

/**
 * @Description VK第三方sdk状态信息（SdkInfo实现类）
 */
public class VkSdkState extends SdkInfo {

	public volatile boolean isUseLogin;
	public volatile boolean isUseSocial;

	public VkSdkState(String name, String className, boolean enabled) {
		super(name, className, enabled);
		addTags("funcLogin");
		addTags("funcSocial");
	}

	@Override
	public void refreshState() {
		isUseLogin = hasTag("funcLogin");
		isUseSocial = hasTag("funcSocial");
		SdkLog.info("ThirdSdkState", name + "-> isUseSdk = " + enabled + ", isUseLogin = " + isUseLogin + ", isUseSocial = " + isUseSocial);
	}

}
