package com.welvaren.sdk.base.util;

/** A cache file name derived from a URL (a null URL gets a name too). */
public class FileNameUtil {
    public static String fromUrl(String url) {
        return Integer.toHexString(String.valueOf(url).hashCode());
    }
}
