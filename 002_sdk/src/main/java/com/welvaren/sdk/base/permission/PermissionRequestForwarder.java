/*
 * Plugs into PermissionRequestBuilder as the request handler for
 * PermissionHelper.requestPermissions and passes every request, with its code, pending set and
 * result receiver unchanged, to ProxyPermissionDispatcher.dispatch.
 */
package com.welvaren.sdk.base.permission;

import android.app.Activity;

import com.welvaren.sdk.base.proxy.ProxyPermissionDispatcher;
import com.welvaren.sdk.util.common.permission.callback.PermissionRequestHandler;
import com.welvaren.sdk.util.common.permission.core.PermissionResultReceiver;
import com.welvaren.sdk.util.common.permission.core.model.PermissionRequest;

import java.util.Set;

final class PermissionRequestForwarder implements PermissionRequestHandler {

    PermissionRequestForwarder(){

    }

    @Override
    public void onPermissionRequest(Activity activity, int requestCode, PermissionRequest request, Set next, PermissionResultReceiver result) {
        // No check or change happens here; how the request runs is up to the dispatcher.
        ProxyPermissionDispatcher.dispatch(activity, requestCode, request, next, result);
    }
}
