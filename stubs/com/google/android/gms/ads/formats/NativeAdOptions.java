// Stand-in for the Google ad service: never fills.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Native ad options. */
public class NativeAdOptions {

    /** Builds native ad options. */
    public static class Builder {
        public Builder setVideoOptions(VideoOptions videoOptions) {
            // The video options are not stored.
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
