/** Stand-in for IronSource's error value. */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String message;

    /**
     * Unlike IronSource's error, this one has no error code.
     */
    public IronSourceError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
