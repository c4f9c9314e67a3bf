/*
 * Builds a dialog with a Facebook button, a guest button, an agreement checkbox and a terms label.
 * Each tap is forwarded to the listener set through setListener, with the panel itself passed
 * along so the handler can call isAgreed or dismiss. Taps made before a listener is set are
 * ignored.
 */
package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.SdkLocalizer;

/** The login dialog when only Facebook and guest login exist: both buttons, agreement box, terms. */
public class ThirdPartyPanel {
    private final Dialog dialog;
    private final CheckBox agree;
    private ThirdPartyPanelListener listener;

    public ThirdPartyPanel(Context context) {
        LinearLayout view = BasePage.column(context);
        BasePage.button(context, view, "Facebook登入", v -> {
            if (listener != null) listener.onClickFBSubmit(this);
        });
        BasePage.button(context, view, "遊客登入", v -> {
            if (listener != null) listener.onClickGuestSubmit(this);
        });
        agree = new CheckBox(context);
        agree.setText(SdkLocalizer.localize("我已閱讀並同意"));
        // Starts ticked, so both login buttons pass the handler's agreement check until the user
        // unticks the box.
        agree.setChecked(true);
        view.addView(agree);
        TextView terms = BasePage.label(context, view, "會員規章和隱私協議");
        terms.setOnClickListener(v -> {
            // The terms label reports onClickSubmit, which ThirdPartyPanelHandler answers by
            // opening the agreement page.
            if (listener != null) listener.onClickSubmit(this);
        });
        dialog = new Dialog(context);
        dialog.setContentView(view);
    }

    public void setListener(ThirdPartyPanelListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isAgreed() {
        return agree.isChecked();
    }
}
