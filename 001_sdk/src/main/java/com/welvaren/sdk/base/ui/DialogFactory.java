package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {
    /** A full-screen dialog with no title and a transparent background. */
    public static Dialog create(Context context) {
        return new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }
}
