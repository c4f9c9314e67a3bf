/*
 * Handles the deny button of the settings dialog built by PermissionHelper.showSettingsDialog: for
 * the phone-state permission it stores OPEN_SETTING as false, then reports code 1 to the listener
 * shared through PermissionHelper.permissionListener.
 */
package com.welvaren.sdk.base.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DenyClickListener implements DialogInterface.OnClickListener {
    final String permissionName;

    final Context context;

    DenyClickListener(String permissionName,Context context) {
        this.permissionName = permissionName;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only READ_PHONE_STATE has this flag; other permissions go straight to the callback.
        if(permissionName.equals(Manifest.permission.READ_PHONE_STATE)){
            SharedPreferences.Editor editor = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE,
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("OPEN_SETTING", false);
            editor.commit();
        }
        if (PermissionHelper.permissionListener != null) {
            PermissionHelper.permissionListener.onCallback(1, "", null);
        }
    }
}
