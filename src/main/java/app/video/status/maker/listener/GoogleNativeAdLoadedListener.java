package app.video.status.maker.listener;

import android.view.View;
import android.widget.RelativeLayout;

import d.g.b.b.a.r.NativeAdLoadedListener;

import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;

/**
 * Shows the download dialog's ad slot once Google's native ad has loaded.
 */
public class GoogleNativeAdLoadedListener implements NativeAdLoadedListener {

    public PreviewActivity activity;
    public RelativeLayout adContainer;

    public GoogleNativeAdLoadedListener(PreviewActivity activity, RelativeLayout adContainer) {
        this.activity = activity;
        this.adContainer = adContainer;
    }

    @Override
    public void onNativeAdLoaded(Object ad) {
        adContainer.setVisibility(View.VISIBLE);
    }
}
