/*
 * Turns the builder's result for PermissionHelper.requestPermissions into a listener callback:
 * code 0 with the granted list when the result is true, code 1 with both granted and denied lists
 * otherwise.
 */
package com.welvaren.sdk.base.permission;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.util.common.permission.callback.PermissionCallback;

import java.util.List;

final class PermissionResultAdapter implements PermissionCallback {
    final SsjjHaiWaiListener listener;
    PermissionResultAdapter(SsjjHaiWaiListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPermissionResult(boolean result, List grantedList, List denyList) {
        // A null listener makes either branch a no-op, so the caller gets no notice at all.
        if(result){
            if (listener != null) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.addObj("key_grant_permission", grantedList);
                listener.onCallback(0, "", params);
            }
        }else {
            if (listener != null) {
                SsjjHaiWaiParams params = new SsjjHaiWaiParams();
                params.addObj("key_grant_permission", grantedList);
                params.addObj("key_deny_permission", denyList);
                listener.onCallback(1, "", params);
            }
        }
    }
}
