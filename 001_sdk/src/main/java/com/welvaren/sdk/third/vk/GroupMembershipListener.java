package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKRequest;

class GroupMembershipListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;

	/**
	 * Created by checkGroupMembership for the groups.isMember query.
	 */
	GroupMembershipListener(VkSocialImpl owner) {
		this.owner = owner;
	}
}
