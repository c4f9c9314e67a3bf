package com.welvaren.sdk.base.ui;

import android.content.Context;

import com.welvaren.net.WelvarenDialogListener;

/** Opens a share page in a web dialog titled {@code title}. */
public class ShareDialogHelper {
    public static void show(Context context, String url, String title, WelvarenDialogListener listener) {
        new WebDialog(context, url, listener).show(title);
    }
}
