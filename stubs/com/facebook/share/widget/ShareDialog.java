// Stand-in for the Facebook Android SDK (com.facebook.share.widget): the share dialog. It shows the content;
// "Post" posts it (kept in memory in {@link #posts}, the post id is "<user>_<number>"), "Cancel" or back cancels.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    private static final List<String> posts = new ArrayList<String>();
    private final Activity activity;
    private FacebookCallback callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Fixed answer here; the SDK checks whether the Facebook app or a web dialog can show the
     * type.
     */
    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    /** The callback gets the post id ("<user>_<number>") on "Post". */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<String> callback) {
        // The CallbackManager is ignored; the SDK routes the share result through it and
        // onActivityResult.
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void show(final ShareContent content) {
        new AlertDialog.Builder(activity).setTitle("Share on Facebook").setMessage(content.describe())
                .setPositiveButton("Post", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        AccessToken token = AccessToken.getCurrentAccessToken();
                        posts.add(content.describe());
                        if (callback != null) {
                            callback.onSuccess((token == null ? "0" : token.getUserId()) + "_" + posts.size());
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) callback.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface d) {
                        if (callback != null) callback.onCancel();
                    }
                }).show();
    }
}
