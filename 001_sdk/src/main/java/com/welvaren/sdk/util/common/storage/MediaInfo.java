/*
 * Value object for one MediaStore collection in this package: its content Uri, that Uri as text,
 * and the names of the columns a file row is written and found by. All fields are final and set
 * once by the constructor, which checks nothing, so a null name is stored and returned as given;
 * the getters only read.
 */
package com.welvaren.sdk.util.common.storage;

import android.net.Uri;

/** One MediaStore collection: its Uri and the columns a file row is written and found by. */
class MediaInfo {

    private final Uri contentUri;
    /**
     * Held apart from contentUri; nothing here ties the two together, so callers must pass them
     * consistently.
     */
    private final String contentUriString;
    private final String idColumn;
    private final String dataColumn;
    private final String displayNameColumn;
    private final String relativePathColumn;
    private final String mimeTypeColumn;

    MediaInfo(Uri contentUri, String contentUriString, String idColumn, String dataColumn,
              String displayNameColumn, String relativePathColumn, String mimeTypeColumn) {
        this.contentUri = contentUri;
        this.contentUriString = contentUriString;
        this.idColumn = idColumn;
        this.dataColumn = dataColumn;
        this.displayNameColumn = displayNameColumn;
        this.relativePathColumn = relativePathColumn;
        this.mimeTypeColumn = mimeTypeColumn;
    }

    Uri getContentUri() { return contentUri; }

    String getContentUriString() { return contentUriString; }

    String getIdColumn() { return idColumn; }

    String getDataColumn() { return dataColumn; }

    String getDisplayNameColumn() { return displayNameColumn; }

    String getRelativePathColumn() { return relativePathColumn; }

    String getMimeTypeColumn() { return mimeTypeColumn; }
}
