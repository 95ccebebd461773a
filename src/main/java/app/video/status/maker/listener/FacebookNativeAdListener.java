/*
 * Toggles an ad slot from native-ad results: visible once the ad loads, gone on error. The
 * activity, dialog and ad are kept for subclasses and callers; the dialog may be null, as the
 * banner subclass passes none.
 */
package app.video.status.maker.listener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * A dialog's native ad: shows its slot when the ad comes, hides it when none does.
 */
public class FacebookNativeAdListener implements NativeAdListener {

    public Activity activity;
    public Dialog dialog;
    public NativeAd nativeAd;
    public RelativeLayout adContainer;

    public FacebookNativeAdListener(Activity activity, Dialog dialog, NativeAd nativeAd, RelativeLayout adContainer) {
        this.activity = activity;
        this.dialog = dialog;
        this.nativeAd = nativeAd;
        this.adContainer = adContainer;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // GONE rather than INVISIBLE, so the empty slot takes no space.
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        adContainer.setVisibility(View.VISIBLE);
    }
}
