/*
 * Handles the VK apps.getFriendsList "request" response. pendingRequestFriends is cleared first so
 * the query isn't repeated after a later login, then the items array or the error text goes to
 * whichever friendsCallback the owner holds now.
 */
package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.VKRequest;

class FriendsRequestListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;

	FriendsRequestListener(VkSocialImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onComplete(VKResponse response) {
		VkSocialImpl.pendingRequestFriends = false;
		if (owner.friendsCallback != null) {
			owner.friendsCallback.onSuccess(response.json.optJSONObject("response").optJSONArray("items"));
		}
	}

	@Override
	public void onError(VKError error) {
		VkSocialImpl.pendingRequestFriends = false;
		if (owner.friendsCallback != null) {
			owner.friendsCallback.onFail(error.errorMessage);
		}
	}
}
