/*
 * Falls back when a Google ad fails. Any load failure asks the preview screen's loadNativeAd to
 * fill the same dialog, and loads that succeed need nothing here.
 */
package app.video.status.maker.listener;

import android.app.Dialog;

import com.google.android.gms.ads.AdListener;

import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;

/**
 * The download dialog's Google ad: when none comes, the dialog asks Facebook for one instead.
 */
public class GoogleAdListener extends AdListener {

    public PreviewActivity activity;
    public Dialog dialog;

    public GoogleAdListener(PreviewActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        PreviewActivity.loadNativeAd(activity, dialog);
    }
}
