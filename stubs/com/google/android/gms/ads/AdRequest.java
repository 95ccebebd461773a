// Stand-in for the Google ad service: never fills.
package com.google.android.gms.ads;

/** The ad request. */
public class AdRequest {

    /** Builds an ad request. */
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            // The device id is not stored.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
