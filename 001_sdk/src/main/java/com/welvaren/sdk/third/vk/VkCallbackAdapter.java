package com.welvaren.sdk.third.vk;

import com.vk.sdk.VKCallback;

class VkCallbackAdapter implements VKCallback {

	final VkEntry entry;

	/**
	 * Keeps the entry so VK results passed in through onActivityResult can reach it.
	 */
	VkCallbackAdapter(VkEntry entry) {
		this.entry = entry;
	}
}
