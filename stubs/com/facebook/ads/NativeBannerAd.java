// Stand-in for the Facebook ad service: never fills.
package com.facebook.ads;

import android.content.Context;

/** A native banner ad that never loads. */
public class NativeBannerAd extends NativeAd {

    /**
     * Extends NativeAd here; in the SDK both extend NativeAdBase instead.
     */
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }
}
