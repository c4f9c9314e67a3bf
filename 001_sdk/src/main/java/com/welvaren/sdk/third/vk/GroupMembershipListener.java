/*
 * Handles the groups.isMember answer for VkSocialImpl.joinVKGroup, reading the group id, tag,
 * activity and listener from the owner when the answer arrives. Both outcomes clear
 * pendingGroupCheck first.
 */
package com.welvaren.sdk.third.vk;

import android.content.Intent;
import android.net.Uri;

import com.welvaren.net.SsjjHaiWaiParams;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.VKRequest;

class GroupMembershipListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;

	GroupMembershipListener(VkSocialImpl owner) {
		this.owner = owner;
	}

	/** A member gets 0; anyone else gets the group's page opened to join it, and 1. */
	@Override
	public void onComplete(VKResponse response) {
		VkSocialImpl.pendingGroupCheck = false;
		// A missing or non-numeric response makes optInt return 0, which counts as not a member.
		boolean member = response.json.optInt("response") == 1;
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add("groupId", String.valueOf(owner.groupId));
		params.add("isMember", member ? "1" : "0");
		if (!member && owner.activity != null) {
			String page = owner.groupTag != null ? owner.groupTag : "club" + owner.groupId;
			owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://vk.com/" + page)));
		}
		if (owner.listener != null) {
			owner.listener.onCallback(member ? 0 : 1, member ? "" : "not a member", params);
		}
	}

	@Override
	public void onError(VKError error) {
		VkSocialImpl.pendingGroupCheck = false;
		if (owner.listener != null) {
			owner.listener.onCallback(1, error.errorMessage, null);
		}
	}
}
