package com.welvaren.net;

/** A web dialog page failed to load. */
public class DialogError extends Exception {
    public DialogError(String message) {
        super(message);
    }
}
