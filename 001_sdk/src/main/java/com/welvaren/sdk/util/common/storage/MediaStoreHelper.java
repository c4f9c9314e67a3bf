/*
 * Static registry with three lookups: type keys to public directory names, file extensions to type
 * keys, and, on Android Q and later, type keys to the MediaStore tables and columns used for
 * inserts and queries. init must run before any lookup. The maps start empty, so before init
 * getDirectoryName returns null and the MediaInfo getters fail on a null MediaInfo. DCIM and
 * pictures share the images table, and every type uses the same MediaColumns names, so only the
 * content Uri differs between types.
 */
package com.welvaren.sdk.util.common.storage;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.device.DeviceUtils;
import com.welvaren.sdk.util.common.dirs.DirNames;

import java.util.HashMap;
import java.util.Iterator;

public class MediaStoreHelper {

    /**
     * Built only by initMediaInfos; the DCIM entry (imageInfo) and the pictures entry hold
     * identical values.
     */
    private static MediaInfo imageInfo;
    private static MediaInfo pictureInfo;
    private static MediaInfo audioInfo;
    private static MediaInfo videoInfo;
    private static MediaInfo downloadInfo;

    /**
     * Maps type keys to MediaInfo; filled only on Android Q and later and left empty otherwise.
     */
    private static HashMap<String, MediaInfo> mediaInfos = new HashMap<>();

    /**
     * Maps type keys to public directory names, such as the DCIM key to "DCIM"; filled on every OS
     * version.
     */
    private static HashMap<String, String> directoryNames = new HashMap<>();

    /**
     * Extension keys include the leading dot, such as ".png".
     */
    private static HashMap<String, String> extensionTypes = new HashMap<>();

    public static String getTypeByExtension(String extension){
        // Lookups are exact and case-sensitive, so ".PNG" yields null.
        if(extensionTypes != null && !StringUtils.isBlank(extension)) return extensionTypes.get(extension);
        else return null;
    }

    public static void init(Context context){
        Log.i("SsjjMediaStore", "osVersion = " + DeviceUtils.getSdkInt() + ", targerVersion = " + DeviceUtils.getTargetSdkVersion(context));
        // Calling init again repeats the puts with the same keys, which replaces entries rather
        // than adding new ones.
        initDirectoryNames();
        initExtensionTypes();

        // MediaStore tables are set up only from Android Q, the level where RELATIVE_PATH and the
        // Downloads collection exist.
        if(DeviceUtils.getSdkInt() >= Build.VERSION_CODES.Q){
            Log.i("SsjjMediaStore", "MediaStore init");
            initMediaInfos();
            initMediaInfoTable();
        }
    }

    static HashMap<String, String> getDirectoryNames(){
        // Returns the map itself, which callers iterate to turn a directory name back into its
        // type key.
        return directoryNames;
    }

    static Uri getContentUri(String type) {
        // Every MediaInfo getter here throws when the type has no entry, for example a null type,
        // or a lookup before init on Android Q or later.
        return getMediaInfo(type).getContentUri();
    }

    static String getContentUriString(String type) {
        return getMediaInfo(type).getContentUriString();
    }

    static String getIdColumn(String type) {
        return getMediaInfo(type).getIdColumn();
    }

    static String getDataColumn(String type) {
        return getMediaInfo(type).getDataColumn();
    }

    static String getDisplayNameColumn(String type) {
        return getMediaInfo(type).getDisplayNameColumn();
    }

    static String getRelativePathColumn(String type) {
        return getMediaInfo(type).getRelativePathColumn();
    }

    static String getMimeTypeColumn(String type) {
        return getMediaInfo(type).getMimeTypeColumn();
    }

    static String getDirectoryName(String type){
        return directoryNames.get(type);
    }

    /**
     * Reverse lookup that ignores case, so "pictures" or "Pictures" both return the pictures type
     * key; unmatched input logs a warning and returns null.
     */
    public static String getDirectoryForType(String type) {
        if (!SdkLog.isEmpty(type)) {

            Iterator<HashMap.Entry<String, String>> iterator = getDirectoryNames().entrySet().iterator();

            while (iterator.hasNext()) {
                HashMap.Entry<String, String> entry = iterator.next();
                if (entry.getValue().equalsIgnoreCase(type)) {
                    return entry.getKey();
                }
            }

            SdkLog.warn("SsjjMediaStore", "传入文件类型为" + type + ",不正确，请确认是否传错");

            return null;

        } else {
            SdkLog.error("SsjjMediaStore", "传入文件类型为空");
        }
        return null;
    }

    private static MediaInfo getMediaInfo(String type){
        return mediaInfos.get(type);
    }

    private static void initMediaInfoTable(){
        // Both the DCIM and pictures keys point to image-table entries, so either type inserts
        // into the images collection.
        mediaInfos.put(DirNames.getDcimDir(), imageInfo);
        mediaInfos.put(DirNames.getPicturesDir(), pictureInfo);
        mediaInfos.put(DirNames.getMusicDir(), audioInfo);
        mediaInfos.put(DirNames.getMoviesDir(), videoInfo);
        mediaInfos.put(DirNames.getDownloadDir(), downloadInfo);
    }

    private static void initMediaInfos(){
        // The string form repeats the Uri, and MediaStoreFile.getUri appends a row id to it.
        imageInfo = new MediaInfo(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/images/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);

        pictureInfo = new MediaInfo(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/images/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);

        audioInfo = new MediaInfo(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/audio/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);

        videoInfo = new MediaInfo(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                "content://media/external/video/media",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);

        // Downloads uses its own collection rather than a media subpath.
        downloadInfo = new MediaInfo(
                MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                "content://media/external/downloads",
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.MIME_TYPE);
    }

    /**
     * 适配分区存储必要字段
     */
    private static void initDirectoryNames(){
        directoryNames.put(DirNames.getDcimDir(), Environment.DIRECTORY_DCIM);
        directoryNames.put(DirNames.getPicturesDir(), Environment.DIRECTORY_PICTURES);
        directoryNames.put(DirNames.getMusicDir(), Environment.DIRECTORY_MUSIC);
        directoryNames.put(DirNames.getMoviesDir(), Environment.DIRECTORY_MOVIES);
        directoryNames.put(DirNames.getDownloadDir(), Environment.DIRECTORY_DOWNLOADS);

    }

    /**
     * Extensions not listed here fall back to the download type in BaseFile.getFileType.
     */
    private static void initExtensionTypes(){
        // Twelve extensions, three for each of four types. DCIM gets none, so extension guessing
        // never yields DCIM; that type comes only from a path's first directory or from the
        // caller.
        extensionTypes.put(".jpg", DirNames.getPicturesDir());
        extensionTypes.put(".jpeg", DirNames.getPicturesDir());
        extensionTypes.put(".png", DirNames.getPicturesDir());

        extensionTypes.put(".avi", DirNames.getMoviesDir());
        extensionTypes.put(".mov", DirNames.getMoviesDir());
        extensionTypes.put(".mp4", DirNames.getMoviesDir());

        extensionTypes.put(".pdf", DirNames.getDownloadDir());
        extensionTypes.put(".doc", DirNames.getDownloadDir());
        extensionTypes.put(".xml", DirNames.getDownloadDir());

        extensionTypes.put(".wma", DirNames.getMusicDir());
        extensionTypes.put(".wav", DirNames.getMusicDir());
        extensionTypes.put(".mp3", DirNames.getMusicDir());
    }

}
