// Stand-in for the VK Android SDK (com.vk.sdk.dialogs): builds the wall-post dialog.
package com.vk.sdk.dialogs;

import android.app.FragmentManager;

import com.vk.sdk.api.photo.VKUploadImage;

public class VKShareDialogBuilder {
    private final VKShareDialog dialog = new VKShareDialog();

    public VKShareDialogBuilder setText(CharSequence text) {
        dialog.text = text;
        return this;
    }

    public VKShareDialogBuilder setAttachmentLink(String title, String url) {
        dialog.linkTitle = title;
        dialog.linkUrl = url;
        return this;
    }

    public VKShareDialogBuilder setAttachmentImages(VKUploadImage[] images) {
        dialog.images = images;
        return this;
    }

    public VKShareDialogBuilder setShareDialogListener(VKShareDialog.VKShareDialogListener listener) {
        dialog.listener = listener;
        return this;
    }

    public void show(FragmentManager manager, String tag) {
        dialog.show(manager, tag);
    }
}
