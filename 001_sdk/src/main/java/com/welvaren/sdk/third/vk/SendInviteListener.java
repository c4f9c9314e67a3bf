package com.welvaren.sdk.third.vk;

import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKRequest;

class SendInviteListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;
	final WelvarenSocialCallback callback;

	/**
	 * Used by sendFriendRequest for apps.sendRequest with type "request".
	 */
	SendInviteListener(VkSocialImpl owner, WelvarenSocialCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}
}
