/*
 * Runs runtime permission requests for the SDK and reports each outcome through an
 * SsjjHaiWaiListener, with code 0 when the permission is granted or not needed and 1 otherwise.
 * When a proxy activity is detected, requests go through PermissionRequestBuilder with forwarders
 * and result adapters; otherwise the class walks its own flow of checkPermission,
 * requestPermission, and a rationale or settings dialog. The local flow keeps state in the static
 * permissionListener, which the dialog listeners and onRequestPermissionsResult read, and in
 * SharedPreferences flags that choose between the system prompt and the settings dialog. System
 * prompts use request code 8, which onRequestPermissionsResult must receive for a grant to be
 * reported.
 */
package com.welvaren.sdk.base.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.sdk.SdkLocalizer;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.permission.core.PermissionRequestBuilder;

public class PermissionHelper {
    /**
     * Last listener passed to either request method; each call replaces it, so with overlapping
     * requests dialog and system results all go to the most recent caller. It is never cleared, so
     * a later onRequestPermissionsResult still reaches it.
     */
    static SsjjHaiWaiListener permissionListener;

    /**
     * Requests one permission; a context that is not an Activity returns at once with no callback
     * and leaves permissionListener unchanged. With the proxy, rationale and settings dialogs are
     * enabled and the result reaches listener through PermissionResultAdapter rather than through
     * the static field.
     */
    public static void requestPermissions( Context context, String permissionName, String msg, SsjjHaiWaiListener listener) {
        if (!(context instanceof Activity)) return;
        permissionListener = listener;
        //接入代理
        if (hasProxyActivity()) {
            // Both dialogs use msg as their text; titles and button labels pass through
            // SdkLocalizer.localize.
            new PermissionRequestBuilder()
                    .with((Activity) context, permissionName)
                    .setRationaleEnabled(true)
                    .setSettingsEnabled(true)
                    .setRationaleTitle(SdkLocalizer.localize("權限申請"))
                    .setRationaleMessage(msg)
                    .setRationaleConfirmText(SdkLocalizer.localize("確定"))
                    .setRationaleCancelText(SdkLocalizer.localize("取消"))
                    .setSettingsTitle(SdkLocalizer.localize("幫助"))
                    .setSettingsMessage(msg)
                    .setSettingsCancelText(SdkLocalizer.localize("取消"))
                    .setSettingsConfirmText(SdkLocalizer.localize("設置"))
                    .setRequestHandler(new PermissionRequestForwarder())
                    .setCallback(new PermissionResultAdapter(listener))
                    .build()
                    .request();
        } else {
            // Without the proxy, only READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE and RECORD_AUDIO
            // get a result from the local flow; see checkPermission.
            checkPermission(context, permissionName,msg,listener);
        }
    }

    /**
     * 请求 WRITE_EXTERNAL_STORAGE 权限的入口
     *
     * @param permissionMsg  请求权限的说明文字
     * @param listener PermissionHelper调用回调给cp方
     */
    public static void requestStoragePermission(Context context,String permissionMsg,SsjjHaiWaiListener listener){
        // Same guard as requestPermissions: without an Activity nothing happens and no callback is
        // sent.
        if (!(context instanceof Activity)) return;
        permissionListener = listener;

        if(hasProxyActivity()) {
            // The proxy path asks for both write and read storage permissions in one request,
            // while the fallback below checks write only.
            new PermissionRequestBuilder()
                    .with((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                    .setRationaleEnabled(true)
                    .setSettingsEnabled(true)
                    .setRationaleTitle(SdkLocalizer.localize("權限申請"))
                    .setRationaleMessage(permissionMsg)
                    .setRationaleConfirmText(SdkLocalizer.localize("確定"))
                    .setRationaleCancelText(SdkLocalizer.localize("取消"))
                    .setSettingsTitle(SdkLocalizer.localize("幫助"))
                    .setSettingsMessage(permissionMsg)
                    .setSettingsCancelText(SdkLocalizer.localize("取消"))
                    .setSettingsConfirmText(SdkLocalizer.localize("設置"))
                    .setRequestHandler(new StoragePermissionRequestForwarder())
                    .setCallback(new StoragePermissionResultAdapter(listener))
                    .build()
                    .request();
        }else{
            checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE , permissionMsg, listener);
        }
    }

    /**
     * Decides whether a prompt is needed. Below API 23, or when the app targets below 23,
     * permissions are granted at install, so code 0 is sent without checking. A null name also
     * yields code 0. For the three known permissions it sends 0 if already granted and otherwise
     * calls requestPermission; any other name gets no callback.
     */
    private static void checkPermission(Context context, String permissionName,String msg, SsjjHaiWaiListener listener) {
        Log.i("sdk log","checkPermissions: "+permissionName);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                SdkLog.getTargetSdkVersion(context) < Build.VERSION_CODES.M) {//系统版本或目标版本 小於23
            if (listener != null) {
                listener.onCallback(0, "", null);
            }
            return;
        }
        Log.i("sdk log","start checkPermissions");
        if(permissionName != null){
            if(permissionName.equals(Manifest.permission.READ_PHONE_STATE)){
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {//android.Manifest.permission.READ_PHONE_STATE
                    if (listener != null) {
                        listener.onCallback(0, "", null);
                    }
                }else {
                    requestPermission(context, permissionName,msg);
                }
            }else if(permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {//android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                    if (listener != null) {
                        listener.onCallback(0, "", null);
                    }
                }else {
                    requestPermission(context, permissionName,msg);
                }
            }else if(permissionName.equals(android.Manifest.permission.RECORD_AUDIO)){
                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {//android.Manifest.permission.RECORD_AUDIO
                    if (listener != null) {
                        listener.onCallback(0, "", null);
                    }
                }else {
                    requestPermission(context, permissionName,msg);
                }
            }
        }else{
            if(listener != null) {
                listener.onCallback(0, "", null);
            }
        }
    }

    /**
     * 弹出系统权限对话框
     */
    private static void requestPermission(Context context, String permissionName,String msg) {
        // Assumes context is an Activity, which the public entry points check. If the permission
        // is already granted nothing happens and no callback is sent; callers reach here only
        // after seeing it denied.
        Log.d("ssjjSdkLog","Enter requestPermission");
        Log.i("sdk log","start requestPermission");
        if (ActivityCompat.checkSelfPermission(context, permissionName) != PackageManager.PERMISSION_GRANTED) {
            // After a previous denial the system reports that a rationale should be shown; the
            // per-permission flag stored below records that, and later drives the choice of the
            // settings dialog.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissionName)) {
                if(permissionName.equals(Manifest.permission.READ_PHONE_STATE)){
                    SharedPreferences.Editor editor = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE,
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("PHOME_STATE", true);
                    editor.commit();
                }else if(permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    SharedPreferences.Editor editor = context.getSharedPreferences(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("WRITE_EXTRE", true);
                    editor.commit();
                }else if(permissionName.equals(Manifest.permission.RECORD_AUDIO)){
                    SharedPreferences.Editor editor = context.getSharedPreferences(Manifest.permission.RECORD_AUDIO,
                            Context.MODE_PRIVATE).edit();
                    editor.putBoolean("RECORD_AUDIO", true);
                    editor.commit();
                }
                Log.i("sdk log","shouldShowRequestPermissionRationale");

                // Confirm goes to RationaleConfirmListener; the cancel button and a cancel both
                // report code 1 through the shared listener.
                AlertDialog.Builder builder=new AlertDialog.Builder(context);
                builder.setTitle(SdkLocalizer.localize("權限申請"))
                        .setMessage(msg);
                builder.setPositiveButton(SdkLocalizer.localize("確定"), new RationaleConfirmListener(context,permissionName));
                builder.setNegativeButton(SdkLocalizer.localize("取消"), new DialogNegativeClickListener());
                builder.setOnCancelListener(new DialogCancelListener());
                builder.show();
            }
            else{
                // Without a rationale, the permission was either never asked or refused for good;
                // the flags below tell the two apart.
                Log.i("sdk log","should not ShowRequestPermissionRationale");
                boolean hasOpenSettingPhone = false;
                boolean hasOpenSettingStorage = false;
                boolean hasOpenSettingRecord = false;

                SharedPreferences phoneStatePermissionPreferences = context.getSharedPreferences(Manifest.permission.READ_PHONE_STATE,Context.MODE_PRIVATE);
                // A flag is set when the rationale flag for its permission was stored earlier, or
                // when the has-request key for the permission being asked was stored by an earlier
                // call here and the flag's own permission is still not granted.
                if(phoneStatePermissionPreferences.getBoolean("PHOME_STATE",false)){
                    hasOpenSettingPhone = true;
                }else if(context.getSharedPreferences("_request_permission_name_",Context.MODE_PRIVATE).getBoolean("_request_permission_has_request_"+permissionName,false)){
                    context.getSharedPreferences("_request_permission_name_",Context.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_"+permissionName,true);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        hasOpenSettingPhone = true;
                    }
                }

                SharedPreferences writeStoragePermissionPreferences = context.getSharedPreferences(Manifest.permission.WRITE_EXTERNAL_STORAGE,Context.MODE_PRIVATE);
                if(writeStoragePermissionPreferences.getBoolean("WRITE_EXTRE",false)){
                    hasOpenSettingStorage = true;
                }else if(context.getSharedPreferences("_request_permission_name_",Context.MODE_PRIVATE).getBoolean("_request_permission_has_request_"+permissionName,false)){
                    context.getSharedPreferences("_request_permission_name_",Context.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_"+permissionName,true);
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        hasOpenSettingStorage = true;
                    }
                }

                SharedPreferences recordAudioPreferences = context.getSharedPreferences(android.Manifest.permission.RECORD_AUDIO,Context.MODE_PRIVATE);
                if(recordAudioPreferences.getBoolean("RECORD_AUDIO",false)){
                    hasOpenSettingRecord = true;
                }else if(context.getSharedPreferences("_request_permission_name_",Context.MODE_PRIVATE).getBoolean("_request_permission_has_request_"+permissionName,false)){
                    context.getSharedPreferences("_request_permission_name_",Context.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_"+permissionName,true);
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        hasOpenSettingRecord = true;
                    }
                }

                // Marks the permission as asked, so that a later false above reads as a permanent denial.
                context.getSharedPreferences("_request_permission_name_",Context.MODE_PRIVATE).edit().putBoolean("_request_permission_has_request_"+permissionName,true).apply();

                // Trace for RECORD_AUDIO: on first use no flag is set, so the system prompt
                // appears with code 8. If the user refuses, the next call sees a rationale and
                // stores RECORD_AUDIO as true. Once the user refuses with no further rationale,
                // this branch finds that flag true and shows the settings dialog instead of a
                // prompt the system would no longer display.
                if(permissionName.equals(Manifest.permission.READ_PHONE_STATE)){
                    if (hasOpenSettingPhone) {
                        // With WelvarenSDK.TempLogin true, a fixed localized message replaces msg
                        // for the phone-state settings dialog.
                        showSettingsDialog(context,permissionName,WelvarenSDK.TempLogin?SdkLocalizer.localize("遊客試玩功能需要確保該設備是可識別的設備，如需使用該功能，請授予電話權限"):msg);
                    } else {
                        //请求读取手机权限
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, 8);
                    }
                }else if(permissionName.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    if(hasOpenSettingStorage){
                        showSettingsDialog(context,permissionName,msg);
                    }else{
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, 8);
                    }
                }else if(permissionName.equals(android.Manifest.permission.RECORD_AUDIO)){
                    if(hasOpenSettingRecord){
                        showSettingsDialog(context,permissionName,msg);
                    }else{
                        ActivityCompat.requestPermissions((Activity) context, new String[]{permissionName}, 8);
                    }
                }
            }

        }
    }

    /**
     * 引导用户打开应用设置页的对话框
     */
    public static void showSettingsDialog(final Context context, final String permissionName, String msg) {
        // The dialog cannot be dismissed by back press or outside touch, so the user leaves it
        // through one of its buttons. The settings action is on the negative button and the deny
        // action on the positive button; each button listener reports code 1 to the shared
        // listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(SdkLocalizer.localize("幫助"));
        builder.setMessage(msg);
        builder.setNegativeButton(SdkLocalizer.localize("設置"), new SettingsClickListener(context,permissionName));
        builder.setPositiveButton(SdkLocalizer.localize("取消"), new DenyClickListener(permissionName,context));
        builder.setOnCancelListener(new SettingsCancelListener(permissionName,context));
        builder.show();
    }



    // open App's setting page
    static void openAppSettings(Context context) {
        // Opens the system app-details page for this package; any exception, for example when no
        // activity handles the intent, is swallowed, so failure is silent and callers go on to
        // report as usual.
        try{
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + context.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
        }catch (Exception e){
        }
    }
    // callback after request permission.
    public static void onRequestPermissionsResult(int requestCode, String permissions[],
                                                  int[] grantResults) {
        // Only code 8 with a first grant result of PERMISSION_GRANTED yields 0; any other code, an
        // empty or null result array, or a denial yields 1. The permissions array is not read and
        // only the first entry counts, which fits the local flow asking for one permission at a
        // time.
        Log.i("sdk log","requestCode" + requestCode);
        if (permissionListener != null) {
            if (requestCode == 8) {
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionListener.onCallback(0, "", null);
                } else {
                    permissionListener.onCallback(1, "", null);
                }
            }else{
                permissionListener.onCallback(1, "", null);
            }
        }else{
            Log.i("sdk log","mRequestPermissionListenter null");
        }
    }

    /**
     * True when com.welvaren.sdk.SdkActivity has a non-null static PEROXY_ACTIVITY_VERSION, which is
     * looked up by name at runtime.
     */
    private static  boolean hasProxyActivity(){
            // Checked on every request, so the path follows whether that field is set at the time
            // of the call; any non-null value selects the builder path.
            if (SdkLog.getStaticFieldValue("com.welvaren.sdk.SdkActivity", "PEROXY_ACTIVITY_VERSION",null) != null) {
                return true;
            }
            return false;
    }

}
