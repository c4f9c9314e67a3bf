/*
 * Takes the system's permission answer in the same shape as Activity.onRequestPermissionsResult.
 */
package com.welvaren.sdk.util.common.permission.core;

public interface PermissionResultReceiver {

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
