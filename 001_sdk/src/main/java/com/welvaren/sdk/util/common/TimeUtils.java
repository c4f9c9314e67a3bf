/*
 * Thin wrapper over System.currentTimeMillis, the wall-clock milliseconds since the epoch.
 */
package com.welvaren.sdk.util.common;

public class TimeUtils {

	public static long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}
