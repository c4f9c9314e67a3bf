package com.welvaren.sdk.util.common.files;

import android.content.Context;
import android.os.Build;

import com.welvaren.sdk.util.SdkLog;
import com.welvaren.sdk.util.common.StringUtils;
import com.welvaren.sdk.util.common.device.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class ConfigFileReader {

	public static boolean isFileExist(String path) {
		return path != null && new File(path).isFile();
	}

	public static String readFile(Context context, String path, String charset) {
		try {
			return read(new FileInputStream(path), charset);
		} catch (Exception e) {
			SdkLog.error("ConfigFileReader", e);
			return null;
		}
	}

	/** A file at that path, else the bundled asset of that name; null when neither can be read. */
	public static String readFile(Context context, String name) {
		if (isFileExist(name)) return readFile(context, name, "utf-8");
		try {
			return read(context.getAssets().open(name), "utf-8");
		} catch (Exception e) {
			SdkLog.error("ConfigFileReader", e);
			return null;
		}
	}

	private static String read(InputStream in, String charset) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return out.toString(charset);
		} finally {
			in.close();
		}
	}

	public static long getFileSize(File file) {
		return file == null ? 0 : file.length();
	}

	/** unit: 1 B, 2 KB, 3 MB, 4 GB. */
	public static double convertSize(long bytes, int unit) {
		return bytes / Math.pow(1024, unit - 1);
	}

	/** The extension with its dot (".png"), "" when there is none. */
	public static String getExtension(String path) {
		if (path == null) return "";
		int dot = path.lastIndexOf('.');
		return dot < 0 || dot < path.lastIndexOf(File.separator) ? "" : path.substring(dot);
	}

	public static boolean isBlankPath(String path) {
		return StringUtils.isBlank(path);
	}

	/** Scoped storage is in force: Android 10+ and an app that targets it. */
	public static boolean isScopedStorage(Context context) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && DeviceUtils.getTargetSdkVersion(context) >= Build.VERSION_CODES.Q;
	}
}
