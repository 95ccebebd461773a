// Stand-in for the Facebook ad service: never fills.
package com.facebook.ads;

/** Why an ad did not load. */
public class AdError {
    private final String message;

    /**
     * Only a message here; the SDK's AdError also carries an error code.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
