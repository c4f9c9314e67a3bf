/*
 * Builds a column with a title, a message, an account row, a send button, a hidden mailbox button
 * and a back button. The send and mailbox buttons both read the trimmed account text and the
 * current mode when clicked and pass them to panelListener; while that listener is null, clicks do
 * nothing. setMode changes only the title and send-button texts. Nothing in this class makes
 * actionButton visible again.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.SdkLocalizer;

/**
 * The password mail page: mode 9 sends the mail to the typed account, mode 10 (mail sent) resends it
 * and opens the mail website (actionButton). Back goes to the listener of setListener.
 */
public class EmailPanel extends BasePage {
    public final TextView title;
    public final TextView message;
    public final FormRow form;
    public final View actionButton;
    private final Button sendButton;
    private final Button backButton;
    private final LinearLayout view;
    private AccountFormListener panelListener;
    /**
     * Stays 0 until setMode runs, so clicks before then report mode 0.
     */
    private int mode;

    public EmailPanel(Context context) {
        view = column(context);
        view.setTag(this);
        title = label(context, view, "送信");
        message = label(context, view, "将会向您注册填写的email信箱中发送信件");
        LinearLayout row = new LinearLayout(context);
        view.addView(row);
        TextView name = label(context, row, "账    号");
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(SdkLocalizer.localize("请输入手游会员账号"));
        row.addView(input, new LinearLayout.LayoutParams(0, -2, 1f));
        // form.input is the field both buttons read.
        form = new FormRow(name, input);
        sendButton = button(context, view, "發送信件", v -> {
            if (panelListener != null)
                panelListener.onClickSubmit(this, mode, form.input.getText().toString().trim(), null);
        });
        actionButton = button(context, view, "登入信箱", v -> {
            if (panelListener != null)
                panelListener.onEnterMailBox(this, form.input.getText().toString().trim(), mode);
        });
        actionButton.setVisibility(View.GONE);
        // Back does nothing until setListener installs a handler.
        backButton = button(context, view, "返回", null);
    }

    @Override
    public View getView() {
        return view;
    }

    public void setListener(View.OnClickListener back) {
        backButton.setOnClickListener(back);
    }

    public void setPanelListener(AccountFormListener listener) {
        panelListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Any mode other than 10 gets the mode-9 texts.
        title.setText(SdkLocalizer.localize(mode == 10 ? "登录信箱" : "送信"));
        sendButton.setText(SdkLocalizer.localize(mode == 10 ? "重發信件" : "發送信件"));
    }
}
