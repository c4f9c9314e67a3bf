/*
 * Writes error and warning lines to the Android log under one tag after formatting the pattern
 * with its arguments.
 */
package com.zero.tools;

import android.util.Log;

import java.text.MessageFormat;

/** Logs MessageFormat patterns ("{0}", "{1}", ...); never throws, as it is called from catch blocks. */
public class ZLogger {

    private static final String TAG = "Zero";

    public static void Error(String pattern, Object... args) {
        Log.e(TAG, format(pattern, args));
    }

    public static void Warning(String pattern, Object... args) {
        Log.w(TAG, format(pattern, args));
    }

    private static String format(String pattern, Object... args) {
        try {
            return MessageFormat.format(pattern, args);
        } catch (RuntimeException e) {
            // A malformed pattern is logged as written, without its arguments.
            return pattern;
        }
    }
}
