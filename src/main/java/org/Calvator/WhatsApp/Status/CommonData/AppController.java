/*
 * Application subclass holding static app-wide values. onCreate stores the instance and reads the
 * API base URL before any screen's onCreate runs, while the ad placement strings and type fields
 * are plain statics that other classes read and write.
 */
package org.Calvator.WhatsApp.Status.CommonData;

import android.app.Application;

import org.Calvator.WhatsApp.Status.R;

/**
 * The Application: holds the settings and the shared state that the screens read.
 */
public class AppController extends Application {

    public static AppController instance;

    // Set from the api_base_url setting when the app starts
    public static String apiBaseUrl;

    public static String fbNativeId = "fb_native";
    public static String fbInterstitialId = "fb_interstitial";
    public static String fbNativeBannerId = "fb_native_banner";
    public static String adMobNativeId = "admob_native";
    public static String nativeAdPlacementId = "fb_native_placement";

    // The downloaded theme that ImageSelectActivity lays over the photo
    public static String themeVideoPath;
    /**
     * Two enums share the simple name VideoType, so both are written with their full package.
     */
    public static app.video.status.maker.type.VideoType videoType;
    public static app.video.status.core.type.VideoType currentVideoType;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        apiBaseUrl = getString(R.string.api_base_url);
    }
}
