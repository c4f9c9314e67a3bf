package com.welvaren.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.welvaren.sdk.util.common.permission.core.PermissionResultReceiver;

/** Transparent proxy Activity: asks the system for the permissions it is started with, then closes. */
public class SdkActivity extends Activity {

    /** PermissionHelper takes the proxy path while this is non-null (looked up by this name). */
    public static String PEROXY_ACTIVITY_VERSION = "1";

    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_REQUEST_CODE = "requestCode";

    public static PermissionResultReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (savedInstanceState == null && permissions != null) {
            requestPermissions(permissions, getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultReceiver pending = receiver;
        receiver = null;
        finish();
        if (pending != null) pending.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
