package com.welvaren.sdk;

/**
 * The SDK's texts. The code writes each text in Chinese, which is also its key; no translation tables ship
 * with the SDK, so the key is the text shown.
 */
public class SdkLocalizer {
    public static String localize(String key) {
        return key;
    }

    public static String get(String key) {
        return localize(key);
    }

    public static String getString(String key) {
        return localize(key);
    }
}
