/*
 * Ties the shared native-ad listener to the Musical bit list screen. It adds no behaviour, so the
 * ad slot is shown or hidden exactly as the parent does it.
 */
package app.video.status.core.listener;

import android.app.Dialog;
import android.widget.RelativeLayout;

import app.video.status.maker.listener.FacebookNativeAdListener;

import com.facebook.ads.NativeAd;

import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoListActivity;

/**
 * The template preview dialog's native ad.
 */
public class NativeAdDialogListener extends FacebookNativeAdListener {

    public NativeAdDialogListener(Mbit_VideoListActivity activity, Dialog dialog, NativeAd nativeAd, RelativeLayout adContainer) {
        super(activity, dialog, nativeAd, adContainer);
    }
}
