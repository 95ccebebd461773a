// Stand-in for the Google ad service: never fills.
package com.google.android.gms.ads;

/** Receives ad load results. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
