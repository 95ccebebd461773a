// Stand-in for the Facebook ad service: never fills.
package com.facebook.ads;

/** Receives native ad load results. */
public interface NativeAdListener extends AdListener {
}
