// Stand-in for the Facebook ad service: never fills.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
