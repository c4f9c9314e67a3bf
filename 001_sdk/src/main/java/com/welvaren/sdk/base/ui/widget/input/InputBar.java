package com.welvaren.sdk.base.ui.widget.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A row holding one text input; {@code edited} (typed entry) stays true until the login page fills in a saved user. */
public class InputBar extends LinearLayout {
    public final EditText editText;
    public boolean edited = true;

    public InputBar(Context context, String hint) {
        super(context);
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** {@code callback} hears every change of the text. */
    public void setTextChangeCallback(final TextChangeCallback callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                callback.onTextChange(InputBar.this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
