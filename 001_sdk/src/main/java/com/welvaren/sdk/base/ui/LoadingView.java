/*
 * Holds one ProgressDialog that cannot be cancelled; show sets the message and then displays it.
 */
package com.welvaren.sdk.base.ui;

import android.app.ProgressDialog;
import android.content.Context;

/** A progress dialog with a message. */
public class LoadingView {
    private final ProgressDialog dialog;

    public LoadingView(Context context) {
        dialog = new ProgressDialog(context);
        // Back and outside taps cannot close it, so only dismiss ends it.
        dialog.setCancelable(false);
    }

    public void show(String msg) {
        dialog.setMessage(msg);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
