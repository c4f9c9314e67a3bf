/*
 * Fills one PermissionRequest field by field through chained setters and returns it from build.
 * The request itself runs only when its request method is called. Every setter returns the
 * builder, and build hands out the same object each time, so one builder stands for one request.
 */
package com.welvaren.sdk.util.common.permission.core;

import android.app.Activity;

import com.welvaren.sdk.util.common.permission.callback.PermissionCallback;
import com.welvaren.sdk.util.common.permission.callback.PermissionRequestHandler;
import com.welvaren.sdk.util.common.permission.core.model.PermissionRequest;

public class PermissionRequestBuilder {

    /**
     * Made together with the builder; a setter called after build still changes the returned
     * request, because build returns it without copying.
     */
    private final PermissionRequest request = new PermissionRequest();

    /**
     * Keeps the given array as the permissions that request() walks in order.
     */
    public PermissionRequestBuilder with(Activity activity, String... permissions) {
        request.activity = activity;
        request.permissions = permissions;
        return this;
    }

    /**
     * The rationale dialog shows only when this is on and the system asks for a rationale for some
     * missing permission.
     */
    public PermissionRequestBuilder setRationaleEnabled(boolean enabled) { request.rationaleEnabled = enabled; return this; }

    /**
     * The settings dialog is offered only when this is on and some denial looks permanent.
     */
    public PermissionRequestBuilder setSettingsEnabled(boolean enabled) { request.settingsEnabled = enabled; return this; }

    public PermissionRequestBuilder setRationaleTitle(String text) { request.rationaleTitle = text; return this; }

    public PermissionRequestBuilder setRationaleMessage(String text) { request.rationaleMessage = text; return this; }

    public PermissionRequestBuilder setRationaleConfirmText(String text) { request.rationaleConfirmText = text; return this; }

    public PermissionRequestBuilder setRationaleCancelText(String text) { request.rationaleCancelText = text; return this; }

    public PermissionRequestBuilder setSettingsTitle(String text) { request.settingsTitle = text; return this; }

    public PermissionRequestBuilder setSettingsMessage(String text) { request.settingsMessage = text; return this; }

    public PermissionRequestBuilder setSettingsCancelText(String text) { request.settingsCancelText = text; return this; }

    public PermissionRequestBuilder setSettingsConfirmText(String text) { request.settingsConfirmText = text; return this; }

    /**
     * The handler and the callback have no defaults and must both be set before request(), which
     * calls them directly.
     */
    public PermissionRequestBuilder setRequestHandler(PermissionRequestHandler handler) { request.handler = handler; return this; }

    public PermissionRequestBuilder setCallback(PermissionCallback callback) { request.callback = callback; return this; }

    public PermissionRequest build() {
        return request;
    }
}
