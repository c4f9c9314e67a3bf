/*
 * Builds one vertical column: an account label, the 1000 button, a nested row holding the four
 * third-party buttons, then the close button. Every button's click goes through code(), which
 * forwards its fixed number to whatever listener is set when the click happens. setMode rewrites
 * the texts and shows or hides the third-party row. It reads accountName, so set that field first;
 * if it is still null, Java's string concatenation shows the text "null" after the prefix.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.third.ThirdUiController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Offers a guest (modes 2 and 8) to bind the account: to a member account (1000, login or register
 * and bind) or to a third-party account (1001 FB, 1002 Google, 1003 VK, 1008 Apple, as
 * ThirdUiController allows); 1005 closes. Mode 1 (a member account) offers switching (1000) only.
 * Buttons report their codes to the LoginActionListener.
 */
public class BindPanel extends BasePage {
    public String accountName;
    /**
     * The same view as the account label, exposed under a second name.
     */
    public final View container;
    private final TextView account;
    private final Button bindButton;
    private final Button closeButton;
    private final LinearLayout thirdRow;
    private final LinearLayout view;
    private LoginActionListener listener;

    public BindPanel(Context context) {
        view = column(context);
        view.setTag(this);
        account = label(context, view, "");
        container = account;
        // The constructor starts with the guest texts; setMode overwrites them.
        bindButton = button(context, view, "帳號綁定", code(1000));
        thirdRow = new LinearLayout(context);
        thirdRow.setOrientation(LinearLayout.VERTICAL);
        view.addView(thirdRow);
        // A LinkedHashMap keeps the buttons in insertion order (FB, Google, VK, Apple) when the
        // map is handed to updateButtons.
        Map<String, View> shown = new LinkedHashMap<String, View>();
        shown.put("FB", button(context, thirdRow, "綁定Facebook", code(1001)));
        shown.put("Google", button(context, thirdRow, "綁定Google", code(1002)));
        shown.put("VK", button(context, thirdRow, "綁定VK", code(1003)));
        shown.put("Apple", button(context, thirdRow, "綁定Apple", code(1008)));
        // The providers are initialized before the map is passed on.
        ThirdUiController.getInstance().initProviders(context);
        ThirdUiController.getInstance().updateButtons(shown);
        closeButton = button(context, view, "以後再說", code(1005));
    }

    @Override
    public View getView() {
        return view;
    }

    public void setListener(LoginActionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        // Any mode other than 1 is treated as a guest, so 2, 8 and even 0 all show the bind texts
        // and the third-party row.
        boolean guest = mode != 1;
        account.setText(SdkLocalizer.localize(guest ? "遊客帳號：" : "當前帳號：") + accountName);
        bindButton.setText(SdkLocalizer.localize(guest ? "帳號綁定" : "切換帳號"));
        closeButton.setText(SdkLocalizer.localize(guest ? "以後再說" : "關閉"));
        thirdRow.setVisibility(guest ? View.VISIBLE : View.GONE);
    }

    /**
     * The listener is read at click time, so one set after construction still receives clicks, and
     * a null listener drops them.
     */
    private View.OnClickListener code(final int code) {
        return v -> {
            if (listener != null)
                listener.doSubmit(code);
        };
    }
}
