/*
 * Answers the confirm button of a rationale dialog by asking the system for one permission. The
 * context must be an Activity, because it is cast to one for the request.
 */
package com.welvaren.sdk.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** Confirming the rationale asks the system, with the request code onRequestPermissionsResult reads as granted. */
final class RationaleConfirmListener implements DialogInterface.OnClickListener {
    final Context context;
    final String permissionName;

    RationaleConfirmListener(Context context, String permissionName) {
        this.context = context;
        this.permissionName = permissionName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 8 is the same value as PermissionRequest.REQUEST_CODE.
        ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, 8);
    }
}
