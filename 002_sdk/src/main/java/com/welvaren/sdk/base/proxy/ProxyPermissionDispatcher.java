/*
 * Hands a permission request to SdkActivity: the receiver goes into a static field of that
 * activity, and the permissions to ask and the request code travel in the start intent.
 */
package com.welvaren.sdk.base.proxy;

import android.app.Activity;
import android.content.Intent;

import com.welvaren.sdk.SdkActivity;
import com.welvaren.sdk.util.common.permission.core.PermissionResultReceiver;
import com.welvaren.sdk.util.common.permission.core.model.PermissionRequest;

import java.util.Set;

/** Starts the transparent SdkActivity, which asks the system and feeds the answer to the receiver. */
public class ProxyPermissionDispatcher {

    public static void dispatch(Activity activity, int requestCode, PermissionRequest request, Set next, PermissionResultReceiver receiver) {
        // Set before startActivity so SdkActivity finds it; the field holds one receiver, so a
        // later dispatch replaces the earlier one.
        SdkActivity.receiver = receiver;
        Intent intent = new Intent(activity, SdkActivity.class);
        intent.putExtra(SdkActivity.EXTRA_PERMISSIONS, (String[]) next.toArray(new String[0]));
        intent.putExtra(SdkActivity.EXTRA_REQUEST_CODE, requestCode);
        activity.startActivity(intent);
    }
}
