/*
 * Runs one permission request in two phases. First, request() splits the wanted permissions into
 * held and missing, then reports at once, shows the rationale dialog, or calls ask(). ask() hands
 * the missing ones to the handler with this object as the receiver. When the answer arrives in
 * onRequestPermissionsResult, granted names join the list from the first phase and denied ones are
 * reported, unless a permanent denial with settings enabled brings up the settings dialog first.
 * granted and next are fields shared by both phases, so an instance serves one request.
 */
package com.welvaren.sdk.util.common.permission.core.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.welvaren.sdk.util.common.permission.callback.PermissionCallback;
import com.welvaren.sdk.util.common.permission.callback.PermissionRequestHandler;
import com.welvaren.sdk.util.common.permission.core.PermissionResultReceiver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One request: the permissions not yet held are explained (rationale dialog), asked through the
 * handler, and the answer goes to the callback; a permanent denial offers the app settings.
 */
public class PermissionRequest implements PermissionResultReceiver {

    /**
     * Passed to the handler; onRequestPermissionsResult does not check the code it gets back.
     */
    public static final int REQUEST_CODE = 8;

    public Activity activity;
    public String[] permissions;
    public boolean rationaleEnabled, settingsEnabled;
    public String rationaleTitle, rationaleMessage, rationaleConfirmText, rationaleCancelText;
    public String settingsTitle, settingsMessage, settingsCancelText, settingsConfirmText;
    public PermissionRequestHandler handler;
    public PermissionCallback callback;

    private final List<String> granted = new ArrayList<>();
    /**
     * Keeps insertion order and drops duplicates, so a permission listed twice is asked once, in
     * its first position.
     */
    private final Set<String> next = new LinkedHashSet<>();

    public void request() {
        boolean rationale = false;
        // Example: with CAMERA held and RECORD_AUDIO missing, granted becomes [CAMERA] and next
        // becomes [RECORD_AUDIO].
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                granted.add(p);
            } else {
                next.add(p);
                // One missing permission that needs a rationale is enough to ask for the dialog.
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
            }
        }
        // With nothing missing, the callback runs at once, without a dialog or the handler.
        if (next.isEmpty()) {
            callback.onPermissionResult(true, granted, new ArrayList<String>());
        } else if (rationaleEnabled && rationale) {
            // Not cancelable, so back cannot close it without a choice between the two buttons.
            new AlertDialog.Builder(activity).setTitle(rationaleTitle).setMessage(rationaleMessage).setCancelable(false)
                    .setPositiveButton(rationaleConfirmText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ask();
                        }
                    })
                    .setNegativeButton(rationaleCancelText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel reports every missing permission as denied, without asking
                            // the system.
                            callback.onPermissionResult(false, granted, new ArrayList<String>(next));
                        }
                    }).show();
        } else {
            ask();
        }
    }

    private void ask() {
        // Before the system is asked, each permission in next gets a flag in the preferences file
        // "_request_permission_name_".
        for (String p : next) {
            activity.getSharedPreferences("_request_permission_name_", Activity.MODE_PRIVATE).edit()
                    .putBoolean("_request_permission_has_request_" + p, true).apply();
        }
        // This object is passed both as the request and as the receiver, so the answer returns to
        // onRequestPermissionsResult here.
        handler.onPermissionRequest(activity, REQUEST_CODE, this, next, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
        final List<String> denied = new ArrayList<>();
        boolean permanent = false;
        for (int i = 0; i < perms.length; i++) {
            // A permission with no matching entry in results counts as denied.
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perms[i]);
            } else {
                denied.add(perms[i]);
                // A denied permission for which the system no longer offers a rationale counts as
                // permanently denied, meaning the user chose not to be asked again. One such
                // permission is enough.
                permanent |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, perms[i]);
            }
        }
        // Example: denied [CAMERA] with settingsEnabled and permanent true reports only after the
        // settings dialog; with settingsEnabled off, it reports at once with allGranted false.
        if (denied.isEmpty() || !settingsEnabled || !permanent) {
            callback.onPermissionResult(denied.isEmpty(), granted, denied);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(settingsTitle).setMessage(settingsMessage).setCancelable(false)
                .setPositiveButton(settingsConfirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Opens this app's details page in the system settings; a failure to
                            // start it is swallowed so that the callback still runs.
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.getPackageName())));
                        } catch (Exception ignored) {
                        }
                        // The callback runs right after the settings page starts, with the denial
                        // as it stood; a grant made later in settings does not reach this request.
                        callback.onPermissionResult(false, granted, denied);
                    }
                })
                .setNegativeButton(settingsCancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPermissionResult(false, granted, denied);
                    }
                }).show();
    }
}
