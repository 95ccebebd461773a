// Stand-in for the Google ad service: never fills.
package com.google.android.gms.ads;

/** Video options. */
public class VideoOptions {

    /** Builds video options. */
    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            // The mute flag is not stored.
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
