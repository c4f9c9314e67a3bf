/*
 * Builds the pay-centre dialog in code for the order held in PayOrder.info. PayDataManager first
 * gets the order's amount and the remembered choice, and then the area tabs and channel rows are
 * drawn from it. Tapping an area tab selects that area and redraws the rows. Tapping a row either
 * redraws the list with the row's children or closes the dialog and passes the channel to
 * MycardPay or StandardPay, by its pay type. Those classes report the result through PayOrder.
 */
package com.welvaren.sdk.payment.flow.center;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.payment.cache.PayDataManager;
import com.welvaren.sdk.payment.cache.channel.PayType;
import com.welvaren.sdk.payment.cache.model.PayArea;
import com.welvaren.sdk.payment.cache.model.PayChannel;
import com.welvaren.sdk.payment.flow.MycardPay;
import com.welvaren.sdk.payment.flow.PayOrder;
import com.welvaren.sdk.payment.flow.StandardPay;

import java.util.List;

/**
 * The pay centre: the areas (when there are several) and the selected area's channels for the order's amount,
 * the last paid choice restored; a tap on a channel opens its sub-channels or starts its payment. Back cancels.
 */
public class HkPayManager {
    /**
     * One shared instance with no state of its own; everything it shows comes from PayOrder and
     * PayDataManager.
     */
    private static final HkPayManager INSTANCE = new HkPayManager();

    public static HkPayManager getInstance() {
        return INSTANCE;
    }

    public void show(final Context context) {
        // PayOrder.set must have run first, since show takes the order only from there.
        final WelvarenTradeInfo info = PayOrder.info;
        final PayDataManager data = PayDataManager.getInstance();
        // The amount and the restored selection are set before any rows are built, so the first
        // fill already reflects them.
        data.setAmount(info.money);
        data.restoreSelection(context, info);

        final Dialog dialog = new Dialog(context);
        dialog.setTitle(SdkLocalizer.get("支付中心"));
        // Back cancels the dialog, which reports code 2 through PayOrder.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                PayOrder.cancel();
            }
        });
        final LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView order = new TextView(context);
        // A null product name leaves only the amount; name "Gems" with money 30 shows "Gems  30".
        order.setText((info.productName == null ? "" : info.productName + "  ") + info.money);
        root.addView(order);
        final LinearLayout areas = new LinearLayout(context);
        root.addView(areas);
        final LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        root.addView(list);
        // With a single area no tabs are added and the area row stays empty.
        if (data.getAreas().size() > 1) {
            for (int i = 0; i < data.getAreas().size(); i++) {
                // The loop index is copied into a final local so that each tab's listener keeps
                // its own area position.
                final int position = i;
                Button tab = new Button(context);
                tab.setText(((PayArea) data.getAreas().get(i)).getName());
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        data.selectArea(position);
                        fill(context, dialog, list, data.getChannels(info.money));
                    }
                });
                areas.addView(tab);
            }
        }
        // The first fill happens once, before the dialog shows; later fills come only from taps on
        // tabs and rows.
        fill(context, dialog, list, data.getChannels(info.money));
        // The whole content scrolls, so a long channel list still fits on a small screen.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(root);
        dialog.setContentView(scroll);
        dialog.show();
    }

    /** One row per channel; unavailable ones cannot be tapped, the remembered one is highlighted. */
    private void fill(final Context context, final Dialog dialog, final LinearLayout list, List channels) {
        // Rows are replaced, not appended, so switching area or opening children shows only the
        // new level.
        list.removeAllViews();
        for (int i = 0; i < channels.size(); i++) {
            final PayChannel channel = (PayChannel) channels.get(i);
            Button row = new Button(context);
            row.setText(channel.getName());
            row.setEnabled(channel.isAvailable());
            if (channel.isSelected()) row.setBackgroundColor(Color.LTGRAY);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A channel with children acts as a folder: its children replace the rows and
                    // the dialog stays open, and only a channel without children pays.
                    if (channel.getChildren() != null && !channel.getChildren().isEmpty()) {
                        fill(context, dialog, list, channel.getChildren());
                        return;
                    }
                    // Dismissing, unlike back, does not fire the cancel listener, so only the
                    // payment's own result reaches PayOrder's listener.
                    dialog.dismiss();
                    // Any type other than MYCARD, null included, goes to StandardPay.
                    if (channel.getPayType() == PayType.MYCARD) {
                        // PayOrder.info is read again at tap time; it equals the captured info
                        // unless PayOrder.set runs while the dialog is open.
                        MycardPay.start(context, PayOrder.info, channel);
                    } else {
                        StandardPay.start(context, PayOrder.info, channel);
                    }
                }
            });
            list.addView(row);
        }
    }
}
