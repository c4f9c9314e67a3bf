/*
 * Handles the users.get response started by VkSocialImpl.fetchUserInfo and clears pendingUserInfo
 * first. Success fills the fresh params it was given and reports code 0; an error reports code 1
 * with the message and no params.
 */
package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKResponse;
import com.welvaren.net.SsjjHaiWaiParams;
import com.vk.sdk.api.VKRequest;

class UserInfoListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;
	final SsjjHaiWaiParams params;

	UserInfoListener(VkSocialImpl owner, SsjjHaiWaiParams params) {
		this.owner = owner;
		this.params = params;
	}

	/** The users come back under "userInfo" as VK's JSON array (id, first_name, last_name, photo_100). */
	@Override
	public void onComplete(VKResponse response) {
		VkSocialImpl.pendingUserInfo = false;
		// If the array is absent, optJSONArray gives null and String.valueOf stores the text
		// "null".
		params.add("userInfo", String.valueOf(response.json.optJSONArray("response")));
		if (owner.listener != null) {
			owner.listener.onCallback(0, "", params);
		}
	}

	@Override
	public void onError(VKError error) {
		VkSocialImpl.pendingUserInfo = false;
		if (owner.listener != null) {
			owner.listener.onCallback(1, error.errorMessage, null);
		}
	}
}
