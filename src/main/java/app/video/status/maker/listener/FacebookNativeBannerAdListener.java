package app.video.status.maker.listener;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

/**
 * The spectrum list's banner: shows its slot when the ad comes, hides it when none does.
 */
public class FacebookNativeBannerAdListener implements NativeAdListener {

    public Activity activity;
    public RelativeLayout adContainer;
    public NativeBannerAd nativeBannerAd;

    public FacebookNativeBannerAdListener(Activity activity, RelativeLayout adContainer, NativeBannerAd nativeBannerAd) {
        this.activity = activity;
        this.adContainer = adContainer;
        this.nativeBannerAd = nativeBannerAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adContainer.setVisibility(View.VISIBLE);
    }
}
