/*
 * Builds a column with a title and confirm, cancel and back buttons. Each button forwards to the
 * RegionPickerListener, and taps made before setListener is called are ignored.
 */
package com.welvaren.sdk.base.login.changeregion;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.login.BasePage;

/** The region page: back, cancel and confirm, each reported to the RegionPickerListener. */
public class RegionPicker extends BasePage {
    private final LinearLayout view;
    private RegionPickerListener listener;

    public RegionPicker(Context context) {
        view = column(context);
        // Tagging the view with this page lets code that holds only the view reach the
        // RegionPicker.
        view.setTag(this);
        label(context, view, "選擇地區");
        button(context, view, "確定", v -> {
            if (listener != null) listener.onConfirmClick();
        });
        button(context, view, "取消", v -> {
            if (listener != null) listener.onCancelClick();
        });
        button(context, view, "返回", v -> {
            if (listener != null) listener.onBackClick();
        });
    }

    @Override
    public View getView() {
        return view;
    }

    public void setListener(RegionPickerListener listener) {
        this.listener = listener;
    }
}
