/*
 * Reveals the hidden ad slot when a Google unified native ad arrives; the ad itself is not placed
 * into any view here.
 */
package app.video.status.maker.listener;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;

/**
 * Shows the download dialog's ad slot once Google's native ad has loaded.
 */
public class GoogleNativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public PreviewActivity activity;
    public RelativeLayout adContainer;

    public GoogleNativeAdLoadedListener(PreviewActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // Only visibility changes; nothing here hides the slot again.
        adContainer.setVisibility(View.VISIBLE);
    }
}
