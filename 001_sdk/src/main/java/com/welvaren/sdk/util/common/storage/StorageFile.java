/*
 * Public entry point that picks the storage implementation once, at construction: MediaStoreFile
 * when ConfigFileReader reports scoped storage, otherwise LegacyFile. Every later call is
 * forwarded to that instance. getUri creates the file and then returns its Uri, while getFileUri
 * only looks the Uri up.
 */
package com.welvaren.sdk.util.common.storage;

import android.content.Context;
import android.net.Uri;

import com.welvaren.sdk.util.common.base.exception.SdkException;
import com.welvaren.sdk.util.common.files.ConfigFileReader;

public class StorageFile {

    private Context context;

    private BaseFile file;

    /**
     * Throws SdkException when the chosen implementation cannot resolve the path, such as a
     * scoped-storage path outside the root with no type.
     */
    public StorageFile(Context context, String filePath) throws SdkException {
        this.context = context;
        file = initFile(context, filePath);
    }

    public StorageFile(Context context, String filePath, final String fileType) throws SdkException {
        this.context = context;
        file = initFileWithType(context, filePath, fileType);
    }

    private BaseFile initFile(Context context, String filePath) throws SdkException {
        if (ConfigFileReader.isScopedStorage(context)) {
            file = new MediaStoreFile(context, filePath);
        } else {
            file = new LegacyFile(context, filePath);
        }

        return file;
    }

    private BaseFile initFileWithType(Context context, String filePath, final String fileType) throws SdkException {
        if (ConfigFileReader.isScopedStorage(context)) {
            file = new MediaStoreFile(context, filePath, fileType);
        } else {
            file = new LegacyFile(context, filePath, fileType);
        }

        return file;
    }

    public Uri getUri(){
        // Each call runs createFile again before returning the Uri.
        return file.resolveUri();
    }

    public Uri getFileUri(){
        return file.getUri();
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

}
