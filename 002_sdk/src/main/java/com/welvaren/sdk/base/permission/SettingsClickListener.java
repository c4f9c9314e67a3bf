/*
 * Handles the settings button of PermissionHelper's settings dialog: it opens the system
 * app-details page, marks OPEN_SETTING true for READ_PHONE_STATE, and reports code 1 at once.
 */
package com.welvaren.sdk.base.permission;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SettingsClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String permissionName;
    SettingsClickListener(Context context,String permissionName) {
        this.context = context;
        this.permissionName = permissionName;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionHelper.openAppSettings(context);
        if(permissionName.equals(Manifest.permission.READ_PHONE_STATE)){
            SharedPreferences.Editor editor = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE,
                    Context.MODE_PRIVATE).edit();
            editor.putBoolean("OPEN_SETTING", true);
            editor.commit();
        }
        // The callback reports a denial right away, not the outcome of the settings page, so any
        // grant made there is not reported here.
        if(PermissionHelper.permissionListener!=null) {
            PermissionHelper.permissionListener.onCallback(1, "", null);
        }
    }
}
