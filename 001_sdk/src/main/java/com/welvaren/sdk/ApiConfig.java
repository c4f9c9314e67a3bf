package com.welvaren.sdk;

/** Server base URLs (each ends with "/"); {@link WelvarenSDK#init} sets them from the manifest. */
public class ApiConfig {
    public static String baseUrl = "";
    public static String webBaseUrl = "";
    public static String appleBaseUrl = "";
    public static String ucenterBaseUrl = "";
    /** Where the server sends the browser back after a sign-in. */
    public static String redirectUri = "";

    /** Points every URL at one server. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        webBaseUrl = url;
        appleBaseUrl = url;
        ucenterBaseUrl = url;
        redirectUri = url;
    }
}
