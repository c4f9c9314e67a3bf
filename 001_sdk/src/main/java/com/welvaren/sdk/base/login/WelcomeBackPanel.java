/*
 * Builds a dialog with a message label and two buttons, continue and bind Facebook. Taps are
 * forwarded to the LoginPromptListener set with setListener, and taps made before a listener is
 * set do nothing. The label is a public field, so callers can set the greeting text.
 */
package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Greets a returning guest (Facebook-only mode): go on playing, or bind Facebook. */
public class WelcomeBackPanel {
    public final TextView message;
    private final Dialog dialog;
    private LoginPromptListener listener;

    public WelcomeBackPanel(Context context) {
        LinearLayout view = BasePage.column(context);
        // Starts empty; its text is set only through the public message field.
        message = BasePage.label(context, view, "");
        BasePage.button(context, view, "繼續遊戲", v -> {
            if (listener != null) listener.onClickContinue();
        });
        BasePage.button(context, view, "綁定Facebook", v -> {
            if (listener != null) listener.onClickFBSubmit();
        });
        dialog = new Dialog(context);
        dialog.setContentView(view);
    }

    public void setListener(LoginPromptListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
