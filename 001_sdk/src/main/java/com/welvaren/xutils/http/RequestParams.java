/*
 * Collects query parameters and joins them into one URL-encoded query string, with the pairs in
 * the order their names were first added.
 */
package com.welvaren.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Query-string parameters in insertion order. */
public class RequestParams {
    /**
     * A repeated name replaces its value but keeps the position it first had.
     */
    private final Map<String, String> query = new LinkedHashMap<String, String>();

    public void addQueryStringParameter(String name, String value) {
        query.put(name, value);
    }

    public String getQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (sb.length() > 0) sb.append('&');
                // A null value is encoded as an empty string, so that pair reads name= with
                // nothing after it.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
