/*
 * Completion handler for a VK request: on success it first records a social event through the
 * owner with the kept context, then calls onSuccess; on error it passes VK's error message to
 * onFail. A null callback skips the callback calls but not the event.
 */
package com.welvaren.sdk.third.vk;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKResponse;
import android.content.Context;

import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKRequest;

class InviteSentListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;
	final WelvarenSocialCallback callback;
	final Context context;

	/**
	 * Used by sendFriendInvite for apps.sendRequest with type "invite". It also keeps the caller's
	 * context.
	 */
	InviteSentListener(VkSocialImpl owner, WelvarenSocialCallback callback, Context context) {
		this.owner = owner;
		this.callback = callback;
		this.context = context;
	}

	@Override
	public void onComplete(VKResponse response) {
		owner.logSocialEvent(context, "1", "1");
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
