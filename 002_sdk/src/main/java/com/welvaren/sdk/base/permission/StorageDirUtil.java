/*
 * Picks a storage directory for the app: under scoped storage, or without WRITE_EXTERNAL_STORAGE,
 * it uses the app's external files directory; with the permission it uses a subdirectory of
 * AppPaths.getRootDir. Both entry points route through resolveStorageDir, which returns an empty
 * string for a null context.
 */
package com.welvaren.sdk.base.permission;

import android.Manifest;
import android.content.Context;

import androidx.annotation.Nullable;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.files.AppPaths;
import com.welvaren.sdk.util.common.files.ConfigFileReader;

import java.io.File;

/**
 * 手机存储路径工具类
 */

public class StorageDirUtil {

    private static String cachedStorageDir = "";

    public static String getStorageDir(@Nullable final Context context) {
        return resolveStorageDir(context, "");
    }

    public static String resolveStorageDir(@Nullable final Context context, final String subDir) {
        String storeDirPath = "";
        if (context != null) {
            if (ConfigFileReader.isScopedStorage(context)) {
                storeDirPath = getExternalFilesDirPath(context, subDir);
            } else {
                // SdkLog.hasPermission gates the shared root; lacking it falls back to the
                // app-specific directory, which needs no storage permission.
                if (!SdkLog.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //未拥有文件读取权限
                    storeDirPath =  getExternalFilesDirPath(context, subDir);
                } else {
                    storeDirPath = new File(AppPaths.getRootDir(context), subDir).getAbsolutePath();
                }
            }
        }
        return storeDirPath;
    }

    @Nullable
    public static String getExternalFilesDirPath(@Nullable final Context context, final String subDir) {
        String externalFilesDirPath = "";
        if (context == null) {
            return externalFilesDirPath;
        }
        if (subDir == null) {
            return externalFilesDirPath;
        }
        File file = context.getExternalFilesDir(subDir);
        if (file != null) {
            externalFilesDirPath = file.getAbsolutePath();
        } else {
            // getExternalFilesDir gives null when shared storage is unavailable, so callers can
            // get null here as well as an empty string.
            externalFilesDirPath = null;
        }
        return externalFilesDirPath;
    }
}
