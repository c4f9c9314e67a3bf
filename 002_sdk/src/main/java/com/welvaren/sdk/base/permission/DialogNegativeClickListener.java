/*
 * Reports code 1 to PermissionHelper's shared listener when the cancel button of the rationale
 * dialog is pressed.
 */
package com.welvaren.sdk.base.permission;

import android.content.DialogInterface;

final class DialogNegativeClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(PermissionHelper.permissionListener!=null) {
            PermissionHelper.permissionListener.onCallback(1, "", null);
        }
    }
}
