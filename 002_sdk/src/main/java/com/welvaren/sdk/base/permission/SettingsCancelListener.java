/*
 * Runs when the settings dialog is cancelled: for READ_PHONE_STATE it stores OPEN_SETTING as false
 * in that permission's preferences, then reports code 1 to PermissionHelper's shared listener.
 */
package com.welvaren.sdk.base.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SettingsCancelListener implements DialogInterface.OnCancelListener {
    final String permissionName;

    final Context context;

    SettingsCancelListener(String permissionName, Context context) {
        this.permissionName = permissionName;
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (permissionName.equals(Manifest.permission.READ_PHONE_STATE)) {
            SharedPreferences.Editor editor = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE,
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("OPEN_SETTING", false);
            // commit() writes synchronously, so the flag is on disk before the listener runs.
            editor.commit();
        }
        if (PermissionHelper.permissionListener != null) {
            PermissionHelper.permissionListener.onCallback(1, "", null);
        }
    }
}
