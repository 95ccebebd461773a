// Stand-in for the Facebook ad service: never fills.
package com.facebook.ads;

/** Receives ad load results. */
public interface AdListener {
    /**
     * The SDK's AdListener also has onAdClicked and onLoggingImpression.
     */
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);
}
