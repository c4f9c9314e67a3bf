/*
 * Holds HttpMethod, the request verbs GET and POST.
 */
package com.welvaren.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
