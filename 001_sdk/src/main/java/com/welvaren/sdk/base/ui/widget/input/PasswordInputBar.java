package com.welvaren.sdk.base.ui.widget.input;

import android.content.Context;
import android.text.InputType;
import android.view.View;

/** The password input (masked) with an icon at its right end. */
public class PasswordInputBar extends InputBar {
    public View rightIcon;

    public PasswordInputBar(Context context, String hint) {
        super(context, hint);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        rightIcon = new View(context);
        addView(rightIcon);
    }
}
