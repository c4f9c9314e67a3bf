/*
 * Turns VKShareDialog outcomes into SsjjHaiWaiListener callbacks: success gives code 0 with the
 * post id, cancel gives code 1 and "cancel", and an error gives code 1 with its message. Every
 * outcome clears both share flags, so neither share reruns after a later login.
 */
package com.welvaren.sdk.third.vk;

import com.welvaren.net.SsjjHaiWaiParams;
import com.vk.sdk.api.VKError;
import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.vk.sdk.dialogs.VKShareDialog;

class VkShareDialogAdapter implements VKShareDialog.VKShareDialogListener {

	final VkSocialImpl owner;
	final SsjjHaiWaiListener listener;
	final Context context;

	VkShareDialogAdapter(VkSocialImpl owner, SsjjHaiWaiListener listener, Context context) {
		this.owner = owner;
		this.listener = listener;
		this.context = context;
	}

	@Override
	public void onVkShareComplete(int postId) {
		VkSocialImpl.pendingShare = VkSocialImpl.pendingPromotionShare = false;
		// Only a completed share is logged with result "1"; the share methods log the attempt with
		// "0".
		owner.logSocialEvent(context, "2", "1");
		SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		params.add("postId", String.valueOf(postId));
		if (listener != null) {
			listener.onCallback(0, "", params);
		}
	}

	@Override
	public void onVkShareCancel() {
		VkSocialImpl.pendingShare = VkSocialImpl.pendingPromotionShare = false;
		if (listener != null) {
			listener.onCallback(1, "cancel", null);
		}
	}

	@Override
	public void onVkShareError(VKError error) {
		VkSocialImpl.pendingShare = VkSocialImpl.pendingPromotionShare = false;
		if (listener != null) {
			listener.onCallback(1, error.errorMessage, null);
		}
	}
}
