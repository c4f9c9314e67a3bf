/*
 * Completion handler for a VK request that maps completion to onSuccess and an error to onFail
 * with VK's error message, doing nothing when the callback is null; unlike the invite listener it
 * records no event.
 */
package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKResponse;
import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKRequest;

class RequestSentListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;
	final WelvarenSocialCallback callback;

	/**
	 * Used by sendFriendRequest for apps.sendRequest with type "request".
	 */
	RequestSentListener(VkSocialImpl owner, WelvarenSocialCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onComplete(VKResponse response) {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onError(VKError error) {
		if (callback != null) {
			callback.onFail(error.errorMessage);
		}
	}
}
