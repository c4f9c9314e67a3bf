package com.welvaren.sdk.base.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** User messages, shown on the main thread whatever thread calls. */
public class ToastUtil {
    public static void show(final Context context, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    /** A dialog with a title and a multi-line text (e.g. the device info). */
    public static void showInfo(final Context context, final String title, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
