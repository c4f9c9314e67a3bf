/*
 * Robolectric tests for PermissionHelper and StorageDirUtil. Each test starts a plain Activity and
 * asks for permissions through PermissionHelper, passing a listener that stores only the last
 * callback's code and params. The system's answer is then played back in one of two ways: through
 * the SdkActivity proxy the request started (answerProxy), or, when
 * SdkActivity.PEROXY_ACTIVITY_VERSION is null, through
 * PermissionHelper.onRequestPermissionsResult. Code 0 means all were granted and 1 reports a
 * denial. A null code means nothing has been reported yet, for example while a dialog waits for a
 * click.
 */
package com.welvaren.sdk.base.permission;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.SdkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private Activity activity;
    private ShadowPackageManager pm;
    /**
     * An Integer rather than an int, so null can mean "no callback yet", which differs from a
     * reported 0.
     */
    private Integer code;
    private SsjjHaiWaiParams params;
    /**
     * Each call overwrites the previous one, so asserts see only the latest report.
     */
    private final SsjjHaiWaiListener listener = new SsjjHaiWaiListener() {
        @Override
        public void onCallback(int c, String msg, SsjjHaiWaiParams p) {
            code = c;
            params = p;
        }
    };

    @Before
    public void setUp() {
        // setup() takes the Activity through create, start and resume, so it can start activities
        // and show dialogs.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pm = shadowOf(activity.getPackageManager());
    }

    @After
    public void restoreProxy() {
        // The field is static and shared by every test in the process; the fallback tests set it
        // to null, and this puts it back for the rest.
        SdkActivity.PEROXY_ACTIVITY_VERSION = "1";
    }

    /** Starts the proxy Activity the request went to and answers it as the system would. */
    private void answerProxy(int... results) {
        // The request must have started SdkActivity, not asked the system from the calling
        // Activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkActivity.class.getName(), started.getComponent().getClassName());
        SdkActivity proxy = Robolectric.buildActivity(SdkActivity.class, started).setup().get();
        String[] asked = started.getStringArrayExtra(SdkActivity.EXTRA_PERMISSIONS);
        // The proxy must ask the system for exactly the permissions in its intent extra, in the
        // same order.
        assertEquals(Arrays.asList(asked), Arrays.asList(shadowOf(proxy).getLastRequestedPermission().requestedPermissions));
        // Taking this intent off the queue means later getNextStartedActivity calls see only what
        // happens after the answer.
        shadowOf(activity).getNextStartedActivity(); // the system prompt the proxy opened
        // Request code 8 is the one the fallback path also uses; results line up index by index
        // with asked.
        proxy.onRequestPermissionsResult(8, asked, results);
        assertTrue(proxy.isFinishing());
    }

    private void click(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Idling runs whatever the click posted to the main thread, so listener calls and started
        // activities are visible to the asserts that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alreadyGrantedPermissionReportsZeroWithTheGrantedList() {
        // With the permission already held, no proxy starts and the listener is called before
        // requestPermissions returns.
        shadowOf(activity.getApplication()).grantPermissions(RECORD_AUDIO);
        PermissionHelper.requestPermissions(activity, RECORD_AUDIO, "mic", listener);
        assertEquals(Integer.valueOf(0), code);
        assertEquals(Arrays.asList(RECORD_AUDIO), params.getObj("key_grant_permission"));
    }

    @Test
    public void proxyPathReportsGrantedAndDeniedLists() {
        PermissionHelper.requestStoragePermission(activity, "files", listener);
        // Nothing is reported until the system answers the proxy.
        assertNull(code);
        // Set after the request but before the answer, this makes the READ denial an ordinary one,
        // so no settings dialog appears and 1 is reported at once. Because WRITE comes out granted
        // from the first result, the storage request lists WRITE first.
        pm.setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true); // denied, may ask again
        answerProxy(PERMISSION_GRANTED, PERMISSION_DENIED);
        assertEquals(Integer.valueOf(1), code);
        assertEquals(Arrays.asList(WRITE_EXTERNAL_STORAGE), params.getObj("key_grant_permission"));
        assertEquals(Arrays.asList(READ_EXTERNAL_STORAGE), params.getObj("key_deny_permission"));
    }

    @Test
    public void proxyPathGrantedBySystemReportsZero() {
        PermissionHelper.requestPermissions(activity, RECORD_AUDIO, "mic", listener);
        answerProxy(PERMISSION_GRANTED);
        assertEquals(Integer.valueOf(0), code);
    }

    @Test
    public void proxyPathPermanentDenialOffersSettings() {
        PermissionHelper.requestPermissions(activity, RECORD_AUDIO, "mic", listener);
        // Without the rationale flag, a denial counts as permanent: no callback yet, and a
        // settings dialog is shown instead.
        answerProxy(PERMISSION_DENIED);
        assertNull(code);
        // In this dialog the positive button opens the app details settings, and only then is 1
        // reported with the denied list.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Integer.valueOf(1), code);
        assertEquals(Arrays.asList(RECORD_AUDIO), params.getObj("key_deny_permission"));
    }

    @Test
    public void proxyPathRationaleCancelReportsDenied() {
        // Setting the flag before the request makes a rationale dialog appear before any proxy
        // starts.
        pm.setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        PermissionHelper.requestPermissions(activity, RECORD_AUDIO, "mic", listener);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Integer.valueOf(1), code);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fallbackPathReportsTheSystemAnswer() {
        // A null version makes PermissionHelper ask from the given Activity itself, with request
        // code 8.
        SdkActivity.PEROXY_ACTIVITY_VERSION = null;
        PermissionHelper.requestPermissions(activity, RECORD_AUDIO, "mic", listener);
        assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The same listener receives both answers, so it is not cleared after the first result.
        PermissionHelper.onRequestPermissionsResult(8, new String[]{RECORD_AUDIO}, new int[]{PERMISSION_GRANTED});
        assertEquals(Integer.valueOf(0), code);
        PermissionHelper.onRequestPermissionsResult(8, new String[]{RECORD_AUDIO}, new int[]{PERMISSION_DENIED});
        assertEquals(Integer.valueOf(1), code);
    }

    @Test
    public void fallbackRationaleDialogButtons() {
        SdkActivity.PEROXY_ACTIVITY_VERSION = null;
        pm.setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        PermissionHelper.requestPermissions(activity, RECORD_AUDIO, "mic", listener);
        // Positive on the rationale dialog goes on to the system request and reports nothing yet.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(RECORD_AUDIO), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(code);

        // The flag is still set, so the second request shows the rationale dialog again.
        PermissionHelper.requestPermissions(activity, RECORD_AUDIO, "mic", listener);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Integer.valueOf(1), code);
    }

    @Test
    public void settingsDialogOpensAppSettingsAndReportsOne() {
        // showSettingsDialog takes no listener; it reports through this static field.
        PermissionHelper.permissionListener = listener;
        PermissionHelper.showSettingsDialog(activity, RECORD_AUDIO, "mic");
        click(DialogInterface.BUTTON_NEGATIVE); // the "settings" button
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen opens for this app's own package URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertEquals(Integer.valueOf(1), code);
    }

    @Test
    public void storageDirFollowsScopedStorageAndPermission() {
        Context ctx = activity.getApplication();
        // With the default target SDK and no storage permission, the app-specific external files
        // directory is returned.
        assertEquals(ctx.getExternalFilesDir("x").getAbsolutePath(), StorageDirUtil.resolveStorageDir(ctx, "x"));
        // Target 28 predates scoped storage, yet without the permission the answer is still the
        // app directory.
        pm.getInternalMutablePackageInfo(ctx.getPackageName()).applicationInfo.targetSdkVersion = 28;
        assertEquals(ctx.getExternalFilesDir("x").getAbsolutePath(), StorageDirUtil.resolveStorageDir(ctx, "x"));
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        // Target 28 together with WRITE_EXTERNAL_STORAGE gives the shared storage root plus the
        // name, and getStorageDir gives the root alone.
        assertEquals(root + File.separator + "x", StorageDirUtil.resolveStorageDir(ctx, "x"));
        assertEquals(root, StorageDirUtil.getStorageDir(ctx));
        // A null context gives an empty string instead of throwing.
        assertEquals("", StorageDirUtil.resolveStorageDir(null, "x"));
    }
}
