package com.welvaren.sdk.third.vk;

import android.content.Context;

import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKRequest;

class SendRequestListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;
	final WelvarenSocialCallback callback;
	final Context context;

	/**
	 * Used by sendFriendInvite for apps.sendRequest with type "invite". It also keeps the caller's
	 * context.
	 */
	SendRequestListener(VkSocialImpl owner, WelvarenSocialCallback callback, Context context) {
		this.owner = owner;
		this.callback = callback;
		this.context = context;
	}
}
