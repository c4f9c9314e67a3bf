/*
 * Handles files under scoped storage. resolvePath splits the caller's path into absolutePath,
 * relativePath and fileName, and takes the type from the caller, from the path's first directory
 * or from the extension; paths in the app's own directory keep their value. createFile either
 * creates a plain file for app paths or inserts a MediaStore row built from type, relativePath and
 * fileName. getUri later finds that row by its data path and builds a content Uri. A path that
 * cannot be resolved makes the constructor throw SdkException.
 */
package com.welvaren.sdk.util.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.base.exception.SdkException;
import com.welvaren.sdk.util.common.files.AppPaths;
import com.welvaren.sdk.util.common.dirs.DirNames;
import com.welvaren.sdk.util.common.log.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * 适配分区存储的类
 * 存储类型：DCIM、PICTURES、MUSIC、MOVIES、DOWNLOADS
 */
public class MediaStoreFile extends BaseFile {

    /**
     * 该相对路径不包含根目录，如 DCIM/test/play
     * */
    private String relativePath;
    /**
     * Last path segment; the final check in resolvePath requires it to be non-blank.
     */
    private String fileName;

    MediaStoreFile(Context context, String path) throws SdkException {
        super(context, path);

    }

    MediaStoreFile(Context context, String path, String fileType) throws SdkException {
        super(context, path, fileType);
    }

    /**
     * 通过判断首个目录是否是分区存储目录
     * 即为共享目录
     */
    private boolean isInSharedDir(Context context, String absolutePath) {

        if (SdkLog.isEmpty(absolutePath)) {
            LogUtils.infoCommonArrow("WelvarenFile", "该绝对路径为空");
            return false;
        }

        String rootPath = AppPaths.getRootDir(context);
        // Expects the path to begin with the root and a separator, and strips both:
        // "/root/DCIM/x/a.jpg" leaves "DCIM/x/a.jpg".
        String pathTmp = absolutePath.substring(rootPath.length() + 1);

        String[] arr = pathTmp.split(File.separator);

        if (arr.length > 0) {
            if (SdkLog.isEmpty(arr[0])) { // 首级目录为空
                return false;
            }
            // The first segment must equal one of the public directory names exactly, such as
            // "DCIM"; any other first segment is rejected.
            Iterator<Map.Entry<String, String>> iterator = MediaStoreHelper.getDirectoryNames().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (entry.getValue().equals(arr[0])) {
                    LogUtils.infoCommonArrow("WelvarenFile", "该绝对路径为合法路径");
                    return true;
                }
            }
            LogUtils.infoCommonArrow("WelvarenFile", "该绝对路径为不合法路径");
            return false;
        } else {
            LogUtils.infoCommonArrow("WelvarenFile", "该绝对路径为不合法路径");
            return false;
        }

    }

    /**
     * 插入数据库记录
     *
     * @param type         文件类型
     * @param relativePath 相对路径
     * @param fileName     文件名称
     */
    private boolean insertRecord(String type, String relativePath, String fileName) {
        // Any failure, including a MediaStore table that has no entry for this type or a refused
        // insert, is reported as false rather than thrown; exceptions are logged.
        boolean result = true;
        // Three columns are filled: display name, relative path and MIME type, each column name
        // coming from the type's MediaInfo.
        ContentValues contentValues = new ContentValues(3);
        try {
            contentValues.put(MediaStoreHelper.getDisplayNameColumn(type), fileName);
            contentValues.put(MediaStoreHelper.getRelativePathColumn(type), relativePath);

            // This default is used when type matches none of the five keys. DCIM and pictures map
            // to images, music to audio and movies to video, and download gets the downloads
            // directory MIME type.
            String mimeType = "image/*";

            if (DirNames.getDcimDir().equals(type) ||
                    DirNames.getPicturesDir().equals(type
                    )) {
                mimeType = "image/*";
            } else if (DirNames.getMusicDir().equals(type)) {
                mimeType = "audio/*";
            } else if (DirNames.getMoviesDir().equals(type)) {
                mimeType = "video/*";
            } else if (DirNames.getDownloadDir().equals(type)) {
                mimeType = "vnd.android.cursor.dir/download";
            }

            contentValues.put(MediaStoreHelper.getMimeTypeColumn(type), mimeType);
            // The insert alone creates the entry; a null Uri means it was refused. The returned Uri
            // is not kept, and getUri later finds the row again by its data path.
            result = this.context.getContentResolver().insert(MediaStoreHelper.getContentUri(type), contentValues) != null;
        } catch (Exception e) {
            LogUtils.errorCommonArrow("WelvarenFile", "创建文件异常，" + e.getMessage());
            result = false;
        }

        return result;
    }

    @Override
    protected void resolvePath() throws SdkException {

        // 处理路径
        if (AppPaths.isUnderRootDir(context, filePath)) { // 判断是否在根目录内
            // The name is taken before branching, so every under-root case has it.
            fileName = AppPaths.getFileName(filePath);

            if (isAppPath) { // filePath为在App目录内的路径则不进行处理

                // App-directory paths get no relativePath; the final check allows that when
                // isAppPath is true.
                absolutePath = filePath;

            } else {

                String pathRelative = AppPaths.getRelativePath(context, filePath);

                // 判断第一级目录是否为合法目录
                if (!isInSharedDir(context, filePath)) {
                    /***
                     * 处理文件类型
                     * FileType 优先级
                     * 1、外部指定 > filePath
                     */


                    if (fileType == null) fileType = getFileType(fileName);

                    // If pathRelative is "game" and the type is pictures, relativePath becomes
                    // "Pictures/game" and absolutePath becomes root + "/Pictures/game/a.png".
                    if (!StringUtils.isBlank(pathRelative)) {
                        relativePath = MediaStoreHelper.getDirectoryName(fileType) + File.separator + pathRelative;
                    } else {
                        relativePath = MediaStoreHelper.getDirectoryName(fileType);
                    }

                    absolutePath = AppPaths.getRootDir(context) + File.separator + relativePath + File.separator + fileName;
                } else {

                    // The path already sits in a public directory, so its first directory picks
                    // the type and the path is kept unchanged.
                    if (fileType == null) fileType = getDirectoryType(filePath);

                    absolutePath = filePath;
                    relativePath = pathRelative;
                }
            }

        } else { // 不在根目录内，需指定文件类型
            // Outside the root no directory can hint at the type, so the caller must pass one.
            if (fileType == null) throw new SdkException(20001, "File Type is null!");

            // Strips one leading separator so that "/game/a.mp3" is handled like "game/a.mp3".
            if (File.separator.equals(filePath.substring(0, 1))) {
                filePath = filePath.substring(1);
            }

            // An index above zero means there is a folder part, as in "game/a.mp3"; -1 means a
            // bare file name.
            if (filePath.indexOf(File.separator) > 0) {
                relativePath = AppPaths.getRelativePath(context, filePath);
                fileName = AppPaths.getFileName(filePath);

            } else {
                relativePath = "";
                fileName = filePath;
            }

            // With the music type, a relative part "game" gives "Music/game", and absolutePath
            // becomes root + "/Music/game/a.mp3".
            if (SdkLog.isEmpty(relativePath)) {
                relativePath = MediaStoreHelper.getDirectoryName(fileType);
            } else {
                relativePath = MediaStoreHelper.getDirectoryName(fileType) + File.separator + relativePath;
            }

            absolutePath = AppPaths.getRootDir(context) + File.separator + relativePath + File.separator + fileName;
        }

        // App paths need only a path and a name. Shared paths also need relativePath, because
        // insertRecord writes it as a column.
        if (isAppPath) {
            if (StringUtils.isBlank(absolutePath) || StringUtils.isBlank(fileName)) {
                throw new SdkException(10000, "File path is illegal!");
            }
        } else {
            if (StringUtils.isBlank(absolutePath) || StringUtils.isBlank(relativePath) || StringUtils.isBlank(fileName)) {
                throw new SdkException(10000, "File path is illegal!");
            }
        }

        LogUtils.infoCommonArrow("WelvarenFile", "文件类型：" + MediaStoreHelper.getDirectoryName(fileType));

        LogUtils.infoCommonArrow("WelvarenFile", "absolutePath = " + absolutePath);
        LogUtils.infoCommonArrow("WelvarenFile", "relativePath = " + relativePath);
        LogUtils.infoCommonArrow("WelvarenFile", "fileName = " + fileName);

    }

    @Override
    protected boolean createFile() {

        boolean result = true;

        // A blank path reports success without creating anything.
        if (isPathBlank()) return result;

        if (isAppPath) {
            try {
                // createNewFile returns false if the file already exists, so an existing app file
                // yields false here, whereas LegacyFile counts it as success.
                result = new File(absolutePath).createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            // 通过ContentResolver插入记录创建文件
            result = insertRecord(fileType, relativePath, fileName);
        }

        return result;
    }

    @Override
    protected Uri getUri() {

        Uri result = null;

        if (isAppPath) {
            result = Uri.fromFile(new File(absolutePath));
        } else {

            // 通过绝对路径查询，需要确认该绝对路径为合法分区存储路径
            if (isInSharedDir(context, absolutePath)) {
                try {
                    // Looks up the row whose data column equals absolutePath and reads its id,
                    // which is how a row inserted by createFile is found.
                    Cursor cursor = context.getContentResolver().query(MediaStoreHelper.getContentUri(fileType), new String[]{MediaStoreHelper.getIdColumn(fileType)}, MediaStoreHelper.getDataColumn(fileType) + "=? ", new String[]{absolutePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        // Reads the id by the MediaStore _ID name, which every MediaInfo entry
                        // also uses as its id column.
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));

                        Uri baseUri = Uri.parse(MediaStoreHelper.getContentUriString(fileType));
                        cursor.close();

                        result = Uri.withAppendedPath(baseUri, "" + id);
                    } else {
                        // When no row matches, the result stays null.
                        if (cursor != null) {
                            cursor.close();
                        }
                        result = null;
                    }
                } catch (Exception e) {

                }
            } else {
                // Paths outside the public directories get no content Uri.
                Log.e("WelvarenFile", "传入路径：" + absolutePath + ",该路径并不符合分区存储规范，只可进行读取，请尽早迁移至合法路径");
                result = null;
            }
        }

        return result;
    }

}
