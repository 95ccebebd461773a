// Stand-in for the Google ad service: never fills.
package com.google.android.gms.ads.formats;

/** A native ad. */
public abstract class UnifiedNativeAd {

    /** Receives a loaded native ad. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
