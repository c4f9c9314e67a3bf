package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shown while a saved account logs in by itself; confirmButton ("切換帳號") stops that for the login page. */
public class TempAccountPanel {
    public final View confirmButton;
    private final TextView account;
    private final LinearLayout view;

    public TempAccountPanel(Context context) {
        view = BasePage.column(context);
        account = BasePage.label(context, view, "");
        BasePage.label(context, view, "登入中...");
        confirmButton = BasePage.button(context, view, "切換帳號", null);
    }

    public void bind(String type, String name) {
        account.setText(type + "：" + name);
    }

    public View getView() {
        return view;
    }

    public void clear() {
        account.setText("");
    }
}
