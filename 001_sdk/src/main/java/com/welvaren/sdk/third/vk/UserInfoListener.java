package com.welvaren.sdk.third.vk;

import com.welvaren.net.SsjjHaiWaiParams;
import com.vk.sdk.api.VKRequest;

class UserInfoListener extends VKRequest.VKRequestListener {

	final VkSocialImpl owner;
	final SsjjHaiWaiParams params;

	/**
	 * Created by fetchUserInfo with a fresh, empty params object for each users.get request.
	 */
	UserInfoListener(VkSocialImpl owner, SsjjHaiWaiParams params) {
		this.owner = owner;
		this.params = params;
	}
}
