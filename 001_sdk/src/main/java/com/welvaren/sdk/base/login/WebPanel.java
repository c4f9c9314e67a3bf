/*
 * Wraps a centred TextView, white on translucent black, that serves as a loading overlay.
 * setMessage shows text, and hideLoading only clears the text; the view stays in place.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** The loading layer's text ("登入中..."); LoginManager shows and hides the layer. */
public class WebPanel {
    private final TextView view;

    public WebPanel(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xCC000000);
        view.setTextColor(0xFFFFFFFF);
        // A clickable view consumes taps, so touches land on the overlay instead of the views
        // beneath it.
        view.setClickable(true);
    }

    public View getView() {
        return view;
    }

    public void setMessage(String message) {
        view.setText(message);
    }

    public void hideLoading() {
        view.setText("");
    }
}
