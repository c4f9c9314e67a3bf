package com.welvaren.sdk.util.common.permission.callback;

import android.app.Activity;

import com.welvaren.sdk.util.common.permission.core.PermissionResultReceiver;
import com.welvaren.sdk.util.common.permission.core.model.PermissionRequest;

import java.util.Set;

/** Asks the system for the permissions in next and hands the answer to result. */
public interface PermissionRequestHandler {

    void onPermissionRequest(Activity activity, int requestCode, PermissionRequest request, Set next, PermissionResultReceiver result);
}
