package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKRequest;

class FriendsRequestListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;

	/**
	 * Created by loadRequestFriends for the "request" friends list query.
	 */
	FriendsRequestListener(VkSocialImpl owner) {
		this.owner = owner;
	}
}
