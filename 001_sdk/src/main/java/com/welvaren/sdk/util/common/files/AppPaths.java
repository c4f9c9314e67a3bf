package com.welvaren.sdk.util.common.files;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Paths relative to the shared storage root (no trailing separator). */
public class AppPaths {

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getRootDir(Context context) {
		return getRootPath();
	}

	public static boolean isUnderRootDir(Context context, String path) {
		return path != null && path.startsWith(getRootDir(context) + File.separator);
	}

	/** Inside the app's own storage: root/Android/data/<package>, its external files dir or its data dir. */
	public static boolean isAppPath(Context context, String path) {
		if (path == null) return false;
		File ext = context.getExternalFilesDir(null);
		return path.startsWith(getRootPath() + "/Android/data/" + context.getPackageName() + File.separator)
				|| (ext != null && path.startsWith(ext.getParent() + File.separator))
				|| path.startsWith(context.getFilesDir().getParent() + File.separator);
	}

	/** The directory part without root, file name or outer separators: root/DCIM/a/b.png gives "DCIM/a". */
	public static String getRelativePath(Context context, String path) {
		if (path == null) return "";
		String p = isUnderRootDir(context, path) ? path.substring(getRootDir(context).length()) : path;
		int end = p.lastIndexOf(File.separator);
		if (end < 0) return "";
		p = p.substring(0, end);
		while (p.startsWith(File.separator)) p = p.substring(1);
		return p;
	}

	public static String getFileName(String path) {
		return path == null ? null : path.substring(path.lastIndexOf(File.separator) + 1);
	}
}
