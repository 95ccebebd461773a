/*
 * Reuses the parent's show-or-hide handling for a banner slot with no dialog, and also keeps the
 * banner in a field of its own type.
 */
package app.video.status.maker.listener;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeBannerAd;

/**
 * The spectrum list's banner: shows its slot when the ad comes, hides it when none does.
 */
public class FacebookNativeBannerAdListener extends FacebookNativeAdListener {

    public NativeBannerAd nativeBannerAd;

    public FacebookNativeBannerAdListener(Activity activity, RelativeLayout adContainer, NativeBannerAd nativeBannerAd) {
        super(activity, null, nativeBannerAd, adContainer);
        this.nativeBannerAd = nativeBannerAd;
    }
}
