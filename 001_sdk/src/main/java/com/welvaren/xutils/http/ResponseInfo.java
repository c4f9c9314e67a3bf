package com.welvaren.xutils.http;

/** A successful answer: its body (or downloaded file) and HTTP status. */
public class ResponseInfo<T> {
    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
