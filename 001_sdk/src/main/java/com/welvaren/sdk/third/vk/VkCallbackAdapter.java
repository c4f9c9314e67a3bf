/*
 * Receives the VK login outcome passed in by VkEntry.onActivityResult and routes it by
 * WelvarenSDK.mVKLoginForSocial, the flag the social calls set before asking for login.
 */
package com.welvaren.sdk.third.vk;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.VkLoginManager;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.VKCallback;

class VkCallbackAdapter implements VKCallback {

	final VkEntry entry;

	VkCallbackAdapter(VkEntry entry) {
		this.entry = entry;
	}

	/** A login for social use runs the actions waiting for it; any other is a game login with the VK token. */
	@Override
	public void onResult(Object token) {
		if (WelvarenSDK.mVKLoginForSocial) {
			WelvarenSDK.mVKLoginForSocial = false;
			entry.callVKSocialMethod();
		} else {
			LoginManager.getInstance().loginWithVk(VkLoginManager.vkLoginType, ((VKAccessToken) token).accessToken);
		}
	}

	@Override
	public void onError(VKError error) {
		if (WelvarenSDK.mVKLoginForSocial) {
			WelvarenSDK.mVKLoginForSocial = false;
			// A failed social login clears all six pending flags so no queued action runs on a
			// later login; the waiting listeners are not called here.
			VkSocialImpl.pendingInvitedFriends = VkSocialImpl.pendingRequestFriends = VkSocialImpl.pendingUserInfo = false;
			VkSocialImpl.pendingGroupCheck = VkSocialImpl.pendingShare = VkSocialImpl.pendingPromotionShare = false;
		} else {
			LoginManager.getInstance().cancelThirdLogin();
		}
	}
}
