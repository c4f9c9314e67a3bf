package com.welvaren.net;

/** A request answered with an error; carries the HTTP status. */
public class WelvarenException extends Exception {
    private final int statusCode;

    public WelvarenException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public WelvarenException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = -1;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
