/*
 * Reports code 1 to PermissionHelper's shared listener when the rationale dialog is cancelled
 * without a button press.
 */
package com.welvaren.sdk.base.permission;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        if(PermissionHelper.permissionListener!=null) {
            PermissionHelper.permissionListener.onCallback(1, "", null);
        }
    }
}
