// Stand-in for the VK Android SDK (com.vk.sdk.dialogs): the wall-post dialog. It shows the post; "Send" posts
// it to the signed-in user's wall (kept in memory, the post id is its number there), "Cancel" or back cancels.
package com.vk.sdk.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.photo.VKUploadImage;

import java.util.ArrayList;
import java.util.List;

public class VKShareDialog extends DialogFragment {
    /** Posts made through the dialog: "userId|text|linkTitle|linkUrl|images". */
    public static final List<String> wall = new ArrayList<String>();
    CharSequence text;
    String linkTitle, linkUrl;
    VKUploadImage[] images;
    VKShareDialogListener listener;

    public interface VKShareDialogListener {
        void onVkShareComplete(int postId);

        void onVkShareCancel();

        void onVkShareError(VKError error);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int count = images == null ? 0 : images.length;
        return new AlertDialog.Builder(getActivity()).setTitle(getTag())
                .setMessage((text == null ? "" : text) + (linkUrl == null ? "" : "\n" + linkTitle + "\n" + linkUrl)
                        + (count == 0 ? "" : "\n[" + count + " image]"))
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        post(count);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) listener.onVkShareCancel();
                    }
                }).create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onVkShareCancel();
    }

    private void post(int count) {
        VKAccessToken token = VKAccessToken.currentToken();
        if (token == null) {
            if (listener != null) listener.onVkShareError(new VKError(5, "User authorization failed"));
            return;
        }
        // Only the number of images is stored, and the images are never uploaded. The VK SDK's
        // dialog instead uploads attached photos to the wall before it publishes the post.
        wall.add(token.userId + "|" + text + "|" + linkTitle + "|" + linkUrl + "|" + count);
        if (listener != null) listener.onVkShareComplete(wall.size());
    }
}
