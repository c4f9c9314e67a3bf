package com.welvaren.sdk.third.vk;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.vk.sdk.dialogs.VKShareDialog;

class VkShareDialogAdapter implements VKShareDialog.VKShareDialogListener {

	final VkSocialImpl owner;
	final SsjjHaiWaiListener listener;
	final Context context;

	/**
	 * Binds the caller's listener and context to one share dialog.
	 */
	VkShareDialogAdapter(VkSocialImpl owner, SsjjHaiWaiListener listener, Context context) {
		this.owner = owner;
		this.listener = listener;
		this.context = context;
	}
}
