// Stand-in for the Facebook ad service: never fills.
package com.facebook.ads;

/** Receives interstitial ad load results. */
public interface InterstitialAdListener extends AdListener {
}
