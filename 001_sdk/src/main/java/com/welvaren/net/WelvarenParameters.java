/*
 * Lets each key-value pair be added to the request's query string with add.
 */
package com.welvaren.net;

import com.welvaren.xutils.http.RequestParams;

/** Request parameters in insertion order. */
public class WelvarenParameters extends RequestParams {

    public void add(String key, String value) {
        addQueryStringParameter(key, value);
    }
}
