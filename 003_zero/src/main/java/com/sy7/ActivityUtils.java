package com.sy7;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

/** Toasts, dialogs and exit on the current game Activity; callable from any thread. */
public class ActivityUtils {

    public static void toast(final String msg) {
        final Activity act = UnityPlayer.currentActivity;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(act, String.valueOf(msg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Ends the game at once: the Activity finishes and the process is killed. */
    public static void simpleExit() {
        UnityPlayer.currentActivity.finish();
        Process.killProcess(Process.myPid());
    }

    /** A one-button dialog; it cannot be dismissed otherwise, so the button's action always runs. */
    public static void showConfirm(final String title, final String message, final String button,
                                   final DialogInterface.OnClickListener onClick) {
        final Activity act = UnityPlayer.currentActivity;
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(act).setTitle(title).setMessage(message)
                        .setPositiveButton(button, onClick).setCancelable(false).show();
            }
        });
    }
}
