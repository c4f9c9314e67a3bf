package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKRequest;

class FriendsInviteListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;

	/**
	 * Created by loadInvitedFriends for the "invite" friends list query.
	 */
	FriendsInviteListener(VkSocialImpl owner) {
		this.owner = owner;
	}
}
