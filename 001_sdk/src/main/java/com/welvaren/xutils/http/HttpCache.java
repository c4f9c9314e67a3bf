package com.welvaren.xutils.http;

import com.welvaren.xutils.http.client.HttpRequest;

/** Answers are never cached; the settings are kept for callers that turn caching off. */
public class HttpCache {
    public void setEnabled(HttpRequest.HttpMethod method, boolean enabled) {
    }

    public static void setDefaultExpiryTime(long millis) {
    }
}
