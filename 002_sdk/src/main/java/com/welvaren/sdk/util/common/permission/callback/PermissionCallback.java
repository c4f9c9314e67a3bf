/*
 * Receives a request's outcome: allGranted, plus the granted and denied permission names.
 */
package com.welvaren.sdk.util.common.permission.callback;

import java.util.List;

public interface PermissionCallback {

    void onPermissionResult(boolean allGranted, List grantedList, List deniedList);
}
