/*
 * Entry screen and home of the shared Retrofit client: four buttons each open their screen, and
 * the static apiService, built once when the class loads, is what list screens call with full
 * URLs. Its callbacks run on the main thread, so they may touch views directly.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.video.status.maker.api.ApiService;

import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoListActivity;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The launcher: leads to the Spectrum and Musical bit lists, Share and Settings.
 */
public class SplashActivity extends AppCompatActivity {

    // The spectrum list of a category is at apiBaseUrl/videoPath + category
    public static String videoPath = "spectrum/";
    // The Musical bit list is posted to apiBaseUrl/apiEndpoint
    public static String apiEndpoint = "musicbit";

    // Each call names its whole URL, so the base only has to be valid
    public static ApiService apiService = new Retrofit.Builder()
            .baseUrl("http://localhost/")
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(new Handler(Looper.getMainLooper())::post)
            .build()
            .create(ApiService.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Utils.setHeaderTitle(this, getResources().getString(R.string.app_name));
        // Each id must exist in activity_splash, or findViewById returns null and binding fails.
        open(R.id.btnSpectrum, SpectrumVideoActivity.class);
        open(R.id.btnMusicBit, Mbit_VideoListActivity.class);
        open(R.id.btnShare, ShareActivity.class);
        open(R.id.btnSettings, SettingsActivity.class);
    }

    /**
     * Binds one button to one screen; each click plays the press animation and starts a new
     * instance of that screen above this one.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.animatePress(v);
                // This screen stays in the back stack, so going back from any of those screens
                // returns here.
                startActivity(new Intent(SplashActivity.this, screen));
            }
        });
    }
}
