/*
 * Each call to show builds a new Dialog and WebView, loads the start URL and stores the dialog in
 * a field, which the close button and finish both use. finish dismisses instead of cancelling, so
 * an answer or an error is reported once, through onComplete or onError, and never also through
 * onCancel. Every callback checks the optional listener for null first.
 */
package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;

/**
 * A full-screen web page with a title bar and a close button. When the page navigates to the
 * {@code redirect_uri} named in the start URL (a sign-in answer), the dialog closes and hands the
 * redirect's query and fragment parameters to {@code onComplete}. Close or back: {@code onCancel}.
 */
public class WebDialog {
    private final Context context;
    private final String url;
    private final WelvarenDialogListener listener;
    private final String redirectUri;
    private Dialog dialog;

    public WebDialog(Context context, String url, WelvarenDialogListener listener) {
        this.context = context;
        this.url = url;
        this.listener = listener;
        // Null when the start URL has no redirect_uri parameter; then no navigation counts as an
        // answer and every link loads in place.
        this.redirectUri = Uri.parse(url).getQueryParameter("redirect_uri");
    }

    public void show(String title) {
        show("", title);
    }

    /** {@code type} names the page ("PROTOCOL" for the terms); every type is shown the same way. */
    public void show(String type, String title) {
        // A new dialog is built on every call, and the field is overwritten, so finish and the
        // close button act on the latest dialog.
        dialog = DialogFactory.create(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        LinearLayout bar = new LinearLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(context);
        close.setText("X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses cancel, not dismiss, so the cancel listener set below reports onCancel.
                dialog.cancel();
            }
        });
        bar.addView(close);
        root.addView(bar);
        WebView web = new WebView(context);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String next) {
                // Matching is by prefix, so any URL that starts with the redirect URI counts,
                // whatever query or fragment follows. Returning false lets the WebView load the
                // page itself.
                if (redirectUri == null || !next.startsWith(redirectUri)) return false;
                // Dismissing before the callback keeps the cancel listener from also firing for
                // this answer.
                finish();
                if (listener != null) listener.onComplete(params(next));
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // A load error likewise closes the dialog by dismissing it, so only onError is
                // reported.
                finish();
                if (listener != null) listener.onError(new DialogError(description));
            }
        });
        root.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        dialog.setContentView(root);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) listener.onCancel();
            }
        });
        web.loadUrl(url);
        dialog.show();
    }

    public void open(String type, String title) {
        show(type, title);
    }

    private void finish() {
        dialog.dismiss();
    }

    /** The query and fragment parameters of a redirect URL. */
    static Bundle params(String redirect) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(redirect);
        // The query is read before the fragment, so a key in both keeps the fragment's value; for
        // example, ?a=1#a=2 gives a = "2".
        for (String part : new String[]{uri.getEncodedQuery(), uri.getEncodedFragment()}) {
            if (part == null) continue;
            for (String pair : part.split("&")) {
                // Pairs with no '=' (eq is -1) or an empty key (eq is 0) are skipped. a=b=c splits
                // at the first '=', giving key a and value b=c.
                int eq = pair.indexOf('=');
                // Decoding happens after splitting, so an encoded & or = inside a value stays part
                // of that value.
                if (eq > 0) values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }
}
