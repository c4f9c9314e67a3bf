/*
 * Handles files in non-scoped storage through java.io.File. resolvePath leaves a path that already
 * lies under the root directory as it is; otherwise it rebuilds the path as root, then type
 * directory, then the path. createFile makes any missing directories and an empty file, and getUri
 * wraps the path in a file Uri.
 */
package com.welvaren.sdk.util.common.storage;

import android.content.Context;
import android.net.Uri;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.base.exception.SdkException;
import com.welvaren.sdk.util.common.files.AppPaths;
import com.welvaren.sdk.util.common.log.LogUtils;

import java.io.File;

/**
 * 传统存储类
 */
public class LegacyFile extends BaseFile {

    LegacyFile(Context context, String path) throws SdkException {
        super(context, path);
    }

    LegacyFile(Context context, String path, String fileType) throws SdkException {
        super(context, path, fileType);
    }

    /**
     * 尝试创建文件，必要时先创建目录
     */
    private boolean createFileAt(String absolutePath) {

        // Splits at the last separator: "/root/Pictures/a.png" gives dir "/root/Pictures" and name
        // "a.png".
        int indexOfSeparator = absolutePath.lastIndexOf(File.separator);
        String dirName = absolutePath.substring(0, indexOfSeparator);
        String fileName = absolutePath.substring(indexOfSeparator + 1);
        LogUtils.infoTagged("WelvarenFile", "dirName = " + dirName);
        LogUtils.infoTagged("WelvarenFile", "fileName = " + fileName);

        boolean result = false;
        try {
            File dir = new File(dirName);
            // The file step runs only if the directory already exists or mkdirs succeeds;
            // otherwise the result stays false.
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, fileName);

                if (!file.exists()) {
                    if (file.createNewFile()) {
                        result = true;
                    }
                } else {
                    // A file that already exists counts as success, so repeated calls keep
                    // returning true.
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 拼接为根目录下对应类型目录中的完整路径
     */
    private void resolveFullPath() {
        if (!SdkLog.isEmpty(filePath)) {
            // Adds a leading separator so that exactly one separator follows the type directory
            // below; "a.png" becomes "/a.png".
            if (filePath.indexOf(File.separator) != 0) {
                filePath = File.separator + filePath;
            }
            // A type supplied by the caller wins; otherwise the type is guessed from the
            // extension.
            if (fileType == null) fileType = getFileType(filePath);
            // With the pictures type, "/a.png" becomes root + "/Pictures" + "/a.png".
            filePath = AppPaths.getRootDir(context) + File.separator + MediaStoreHelper.getDirectoryName(fileType) + filePath;
        }
    }

    @Override
    protected void resolvePath() {
        if (!AppPaths.isUnderRootDir(context, filePath)) {
            resolveFullPath();
        }

        // Both fields end up equal, and createFile below passes filePath to createFileAt.
        absolutePath = filePath;
    }

    @Override
    protected boolean createFile() {
        // A blank path counts as success without touching the filesystem.
        return isPathBlank() || createFileAt(filePath);
    }

    @Override
    protected Uri getUri() {
        return Uri.fromFile(new File(absolutePath));
    }
}
