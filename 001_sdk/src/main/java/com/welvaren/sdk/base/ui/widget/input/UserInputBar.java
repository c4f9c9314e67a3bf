package com.welvaren.sdk.base.ui.widget.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** The user-name input with a button that opens the saved-account list. */
public class UserInputBar extends InputBar {
    public final ImageView dropButton;
    public Drawable dropUpDrawable;
    public Drawable dropDownDrawable;

    public UserInputBar(Context context, String hint) {
        super(context, hint);
        dropButton = new ImageView(context);
        addView(dropButton);
    }
}
