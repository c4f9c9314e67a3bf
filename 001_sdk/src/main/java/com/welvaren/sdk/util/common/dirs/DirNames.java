/*
 * Getters each return a fixed name of a standard top-level external storage folder; callers join
 * it onto a root path themselves.
 */
package com.welvaren.sdk.util.common.dirs;

/**
 * 用于管理文件夹目录名
 */
public class DirNames {
	/**
	 * SD卡根目录/DCIM
	 */
	public static String getDcimDir() {
		return "DCIM";
	}

	/**
	 * SD卡根目录/Pictures
	 */
	public static String getPicturesDir() {
		return "Pictures";
	}

	/**
	 * SD卡根目录/Music
	 */
	public static String getMusicDir() {
		return "Music";
	}
	
	/**
	 * SD卡根目录/Movies
	 */
	public static String getMoviesDir() {
		return "Movies";
	}
	
	/**
	 * SD卡根目录/Download
	 */
	public static String getDownloadDir() {
		return "Download";
	}
}
