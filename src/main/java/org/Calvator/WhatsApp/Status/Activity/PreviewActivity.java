/*
 * Plays a chosen theme video in a loop and, when the create button is pressed, makes sure its
 * .webm counterpart is on local storage before moving on to image selection. onCreate reads the
 * videoUrl and webmUrl extras and derives a file name from videoUrl. The button handler writes the
 * expected local path into the shared AppController.themeVideoPath. If that file already exists,
 * the screen goes straight to ImageSelectActivity and finishes. Otherwise it opens a download
 * dialog and hands its progress bar, percentage text and ad area to the download and ad listeners.
 * Banner, interstitial and native ads are each requested inside a try, so an ad failure is only
 * logged or ignored.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.video.status.maker.listener.DownloadCompleteListener;
import app.video.status.maker.listener.DownloadProgressListener;
import app.video.status.maker.listener.FacebookInterstitialAdListener;
import app.video.status.maker.listener.FacebookNativeAdListener;
import app.video.status.maker.listener.GoogleAdListener;
import app.video.status.maker.listener.GoogleNativeAdLoadedListener;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;


import java.io.File;

import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

/*
 * PreviewActivity: Using for view the video, read all data.
 * */

public class PreviewActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and used as the Context for the ads, the header title and the intent
     * to ImageSelectActivity.
     */
    public Activity hostActivity;

    /**
     * videoUrl is the streamed preview and webmUrl is the file that gets downloaded;
     * videoFileName, taken from videoUrl, names the local .webm copy so the check and the download
     * agree on one path.
     */
    public String videoUrl, videoFileName, webmUrl;
    public VideoView videoView;
    public ImageView createVideoButton;

    /**
     * Fills the dialog's rlAdvertisement container with a native ad, and gives the listener the
     * activity, dialog, ad and container. Any exception, such as a dialog without that view, is
     * swallowed and the dialog simply stays without an ad.
     */
    public static void loadNativeAd(PreviewActivity previewActivity, Dialog dialog) {

        try {
            RelativeLayout relativeLayout = dialog.findViewById(R.id.rlAdvertisement);
        final NativeAd nativeAd = new NativeAd(dialog.getContext(), AppController.fbNativeId);
        nativeAd.setAdListener(new FacebookNativeAdListener(previewActivity, dialog, nativeAd, relativeLayout));
        nativeAd.loadAd();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        hostActivity = this;

        // Checking Internet Connectivity for Showing Banner Ads
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check before
        // isConnected; offline, no banner is requested at all.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (isConnected) {
            try {
                Utils.showBanner(this, findViewById(R.id.adLayout), findViewById(R.id.adsroot));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Requested as soon as the screen opens; the listener receives both this activity and
            // the ad itself.
            final InterstitialAd interstitialAd = new InterstitialAd(hostActivity, AppController.fbInterstitialId);
            // Set the adListener
            interstitialAd.setAdListener(new FacebookInterstitialAdListener(this, interstitialAd));
            interstitialAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Utils.setHeaderTitle(hostActivity, getResources().getString(R.string.previewVideo));

        // getExtras() returns null when the intent carries no extras, so this screen must always
        // be started with videoUrl and webmUrl.
        videoUrl = getIntent().getExtras().getString("videoUrl");
        webmUrl = getIntent().getExtras().getString("webmUrl");
        videoFileName = Utils.fileNameWithoutExtension(videoUrl);

        videoView = findViewById(R.id.videoView);
        createVideoButton = findViewById(R.id.btnCreateVideo);

        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.setRepeatMode(1);

        // Playback starts from the prepared callback, so the preview begins once the video is
        // ready rather than right after setVideoURI.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });


        createVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PreviewActivity" , "0");

                // Stopping first keeps the preview from playing on behind the next screen or the
                // download dialog.
                videoView.stopPlayback();
                // Set before the existence check, so it names the .webm location whether the file
                // is already present or is about to be downloaded there.
                AppController.themeVideoPath = Utils.storageFolder(".Themes") + videoFileName + ".webm";

                Log.d("PreviewActivity" , "00");
                if (new File(AppController.themeVideoPath).exists()) {

                    Log.d("PreviewActivity" , "000");

                    // Already Downloaded This File
                    startActivity(new Intent(hostActivity, ImageSelectActivity.class));
                    // finish removes the preview from the back stack, so pressing back from image
                    // selection does not return here.
                    finish();
                } else {

                    // New File to Download
                    final Dialog dialog = new Dialog(PreviewActivity.this);
                    dialog.setContentView(R.layout.layout_dialog_download);
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    // Copying the current attributes first keeps every setting except the width,
                    // which is widened to fill the screen.
                    layoutParams.copyFrom(dialog.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(layoutParams);

                    final TextView textViewPercentage = dialog.findViewById(R.id.tvPercentage);
                    final ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                    // The bar is reset to 0 with a maximum of 100 before the progress listener
                    // gets it; scaleY of 3 draws it three times as tall.
                    progressBar.setProgress(0);
                    progressBar.setMax(100);
                    progressBar.setScaleY(3f);

                    // Folder and name match themeVideoPath, so once this download completes, the
                    // next press takes the already-downloaded branch.
                    DownloadRequest downloadRequest = new DownloadRequestBuilder(webmUrl, Utils.storageFolder(".Themes"), videoFileName + ".webm").build();
                    downloadRequest.setOnProgressListener(new DownloadProgressListener(PreviewActivity.this, textViewPercentage, progressBar));
                    // The download starts before the dialog is shown, and the completion listener
                    // is given the dialog.
                    downloadRequest.start(new DownloadCompleteListener(PreviewActivity.this, dialog));

                    try {
                        RelativeLayout relativeLayout = dialog.findViewById(R.id.rlAdvertisement);
                        // A native ad for the dialog's advertisement area is built with its video
                        // muted at start, and the ad listener also receives the dialog. Failures
                        // here are only logged, and the dialog is still shown.
                        AdLoader.Builder loaderBuilder = new AdLoader.Builder(hostActivity, AppController.adMobNativeId);
                        GoogleNativeAdLoadedListener nativeAdLoadedListener = new GoogleNativeAdLoadedListener(PreviewActivity.this, relativeLayout);
                        loaderBuilder.forUnifiedNativeAd(nativeAdLoadedListener);
                        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                        loaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
                        loaderBuilder.withAdListener(new GoogleAdListener(PreviewActivity.this, dialog));
                        AdLoader adLoader = loaderBuilder.build();
                        adLoader.loadAd(new AdRequest.Builder().addTestDevice("AE9C9F6BCFC876E7D5003AC9527E1E5E").build());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shown last, after the download and the ad request have both been started
                    // with their listeners attached.
                    dialog.show();

                }
            }
        });


    }
}
