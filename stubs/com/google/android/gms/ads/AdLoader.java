// Stand-in for the Google ad service: never fills.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** The ad loader. */
public class AdLoader {
    private final AdListener adListener;

    private AdLoader(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Reports "no fill" to the ad listener on the main thread. */
    public void loadAd(AdRequest request) {
        if (adListener != null) {
            // Code 0 is the SDK's internal-error code; its no-fill code is 3.
            new Handler(Looper.getMainLooper()).post(() -> adListener.onAdFailedToLoad(0));
        }
    }

    /** Builds an ad loader for one ad unit. */
    public static class Builder {
        private AdListener adListener;

        /**
         * The ad unit id is ignored.
         */
        public Builder(Context context, String adUnitId) {
            if (context == null) {
                throw new NullPointerException("context cannot be null");
            }
        }

        /** Sets the native-ad listener: no ad ever comes to it. */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        /** Sets the native ad options: nothing reads them. */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adListener);
        }
    }
}
