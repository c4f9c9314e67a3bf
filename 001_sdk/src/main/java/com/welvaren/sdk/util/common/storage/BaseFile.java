/*
 * Holds the shared state and path rules for one storage file. Each constructor stores the context
 * and the caller's path, records whether that path lies in the app's own directory, and then calls
 * the subclass's resolvePath to fill absolutePath. Subclasses decide how the path is resolved, how
 * the file is created and which Uri names it. getFileType and getDirectoryType map a path to a
 * type key, falling back to the download type. resolveUri runs creation before asking for the Uri.
 */
package com.welvaren.sdk.util.common.storage;

import android.content.Context;
import android.net.Uri;

import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.base.exception.SdkException;
import com.welvaren.sdk.util.common.files.AppPaths;
import com.welvaren.sdk.util.common.files.ConfigFileReader;
import com.welvaren.sdk.util.common.dirs.DirNames;
import com.welvaren.sdk.util.common.log.LogUtils;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseFile {

    /**
     * Resolved path set by resolvePath; isPathBlank, getAbsolutePath and the subclasses' getUri
     * all read it.
     */
    String absolutePath;
    String filePath;
    /**
     * Type key, one of the DirNames values; stays null unless the caller passes one, in which case
     * subclasses derive it during resolvePath.
     */
    String fileType;

    protected Context context;

    /**
     * Assigned before resolvePath runs, so subclasses can branch on it while resolving.
     */
    boolean isAppPath = false;

    BaseFile(Context context, String filePath) throws SdkException {
        this.context = context;
        this.filePath = filePath;
        this.isAppPath = AppPaths.isAppPath(context, filePath);
        // Calls the subclass override from the base constructor, so fileType and isAppPath must
        // already be set, as they are here; any subclass field initializer would run after this
        // call and overwrite what resolvePath set.
        resolvePath();
    }

    BaseFile(Context context, String filePath, final String fileType) throws SdkException {
        this.context = context;
        this.filePath = filePath;
        this.fileType = fileType;
        this.isAppPath = AppPaths.isAppPath(context, filePath);
        resolvePath();
    }

    /**
     * 通过文件扩展名匹配文件类型，无法匹配时为下载类型
     *
     * @param path
     * @return
     */
    protected String getFileType(String path) {
        String type;
        // A path with no dot can carry no extension, so it goes straight to the download type;
        // "notes" gives download, while "a.png" continues.
        if (StringUtils.isBlank(path) || !path.contains(".")) return DirNames.getDownloadDir();

        String extension = ConfigFileReader.getExtension(path);

        if (StringUtils.isBlank(extension)) return DirNames.getDownloadDir();

        type = MediaStoreHelper.getTypeByExtension(extension);

        // An extension that the helper table does not list gives null here and falls back to the
        // download type.
        if (type == null) {
            type = DirNames.getDownloadDir();
        }

        return type;
    }

    /**
     * 处理路径，计算绝对路径
     */
    protected abstract void resolvePath() throws SdkException;

    /**
     * 通过传入首目录匹配是否是预定目录
     *
     * @param path
     * @return
     */
    protected String getDirectoryType(String path) {

        String relativePath = AppPaths.getRelativePath(context, path);

        if(!StringUtils.isBlank(relativePath)){
            String firstDir = relativePath;
            if (relativePath.contains("/")) {
                // Only the first segment counts, so "Pictures/a/b.png" gives "Pictures".
                firstDir = relativePath.substring(0, relativePath.indexOf("/"));
            }

            Iterator<Map.Entry<String, String>> iterator = MediaStoreHelper.getDirectoryNames().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Compares against the public directory name exactly and case-sensitively, then
                // returns the type key that maps to it.
                if (entry.getValue().equals(firstDir)) {
                    return entry.getKey();
                }
            }

        }

        return DirNames.getDownloadDir();
    }

    /**
     * 返回绝对路径
     *
     * @return
     */
    protected String getAbsolutePath() {
        LogUtils.infoTagged("WelvarenFile", "绝对路径为：" + absolutePath);
        return absolutePath;
    }

    protected abstract boolean createFile();

    protected abstract Uri getUri();

    Uri resolveUri(){
        // Short-circuit evaluation means createFile is called only when absolutePath is not blank.
        // The Uri is fetched afterwards in either branch, so a MediaStore row is inserted before
        // getUri queries for it.
        if (isPathBlank() || createFile()) {
            return getUri();
        } else {
            return getUri();
        }
    }

    boolean isPathBlank() {
        return ConfigFileReader.isBlankPath(absolutePath);
    }

}
