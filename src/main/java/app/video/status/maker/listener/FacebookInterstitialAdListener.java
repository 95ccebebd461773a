/*
 * Shows the interstitial as soon as it loads and only logs a failure, so the preview carries on
 * without an ad.
 */
package app.video.status.maker.listener;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;

/**
 * Shows the preview's interstitial once it has loaded.
 */
public class FacebookInterstitialAdListener implements InterstitialAdListener {

    public PreviewActivity activity;
    public InterstitialAd interstitialAd;

    public FacebookInterstitialAdListener(PreviewActivity activity, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Logged under the InterstitialAd tag; no reload is attempted.
        Log.d("InterstitialAd", error.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the instance given to the constructor, not the Ad argument.
        interstitialAd.show();
    }
}
