package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.View;

/** The loading layer's guide slot; the SDK has no guide to show, so it stays empty and hidden. */
public class GuidePanel {
    private final View view;

    public GuidePanel(Context context) {
        view = new View(context);
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }
}
