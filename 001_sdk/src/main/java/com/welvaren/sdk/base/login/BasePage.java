/*
 * Gives each login page a back-page link that can be set and read. It also has static helpers that
 * build views: a white vertical column with 12 dp padding, and labels and buttons whose text
 * passes through SdkLocalizer and which are appended to a parent column.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.base.ui.ScreenUtil;

/** The back-page link of a LoginPage, and the few views the panels are built from. */
public abstract class BasePage implements LoginPage {
    /**
     * Null until setBackPage is called.
     */
    private LoginPage backPage;

    @Override
    public void setBackPage(LoginPage page) {
        backPage = page;
    }

    @Override
    public LoginPage getBackPage() {
        return backPage;
    }

    /** A white vertical panel. */
    protected static LinearLayout column(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(0xFFFFFFFF);
        // dpToPx turns 12 dp into pixels for this screen, so the padding scales with density.
        int pad = ScreenUtil.dpToPx(12);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected static TextView label(Context context, LinearLayout parent, String text) {
        TextView view = new TextView(context);
        view.setText(SdkLocalizer.localize(text));
        // Each helper appends its view to the end of the parent, so the call order sets the
        // on-screen order.
        parent.addView(view);
        return view;
    }

    protected static Button button(Context context, LinearLayout parent, String text, View.OnClickListener listener) {
        Button view = new Button(context);
        view.setText(SdkLocalizer.localize(text));
        view.setOnClickListener(listener);
        parent.addView(view);
        return view;
    }
}
