/*
 * Shows the spectrum category screen: a grid of videos loaded for the love category on open, and
 * eight category buttons that each open VideoListActivity. onCreate marks AppController.videoType
 * as SPECTRUM, requests a native banner ad and lays out the grid. It then shows a loading
 * indicator and asks the API for the love list, handing this activity to VideoListCallback.
 * onClick builds an intent with the chosen category and an ad network name, then adds video_type
 * "spectrum" and starts it.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.status.maker.adapter.VideoAdapter;
import app.video.status.maker.listener.FacebookNativeBannerAdListener;
import app.video.status.maker.listener.VideoListCallback;
import app.video.status.maker.model.VideoModel;
import app.video.status.maker.type.VideoType;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

public class SpectrumVideoActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public Intent categoryIntent;

    public LinearLayout loveButton , birthdayButton , bgmButton ,
            englishButton ,tamilButton, sadButton , devotionalButton , hindiButton;

    public RecyclerView videoRecycler;
    public VideoAdapter videoAdapter;
    /**
     * Created in the constructor so that clear() in onCreate never meets a null list.
     */
    public ArrayList<VideoModel> videoList;
    public GridLayoutManager gridLayoutManager;

    /**
     * Read from the launching intent's video_type extra; it stays null when that extra is absent.
     */
    public String videoType;

    public SpectrumVideoActivity() {
        videoList = new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_spectrum_video);
        activity = this;

        videoType = getIntent().getStringExtra("video_type");

        Utils.setHeaderTitle(activity,getResources().getString(R.string.spectrumVideos));

        // Shared static state, set here before the first list request is made.
        AppController.videoType= VideoType.SPECTRUM;


        try {
            // Only Resources.NotFoundException is caught here; the ad and its listener get
            // mRelativeFBAdmob as the container to fill.
            RelativeLayout mRelativeFBAdmob = findViewById(R.id.mRelativeFBAdmob);
            NativeBannerAd mAdView = new NativeBannerAd(SpectrumVideoActivity.this, AppController.fbNativeBannerId);
            mAdView.setAdListener(new FacebookNativeBannerAdListener(this, mRelativeFBAdmob, mAdView));
            mAdView.loadAd();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        loveButton = findViewById(R.id.llLove);
        birthdayButton = findViewById(R.id.llBirthday);
        bgmButton = findViewById(R.id.llBgm);
        englishButton = findViewById(R.id.llEnglish);
        tamilButton = findViewById(R.id.llTamil);
        sadButton = findViewById(R.id.llSad);
        devotionalButton = findViewById(R.id.llDevotional);
        hindiButton = findViewById(R.id.llHindi);

        videoRecycler = findViewById(R.id.rvVideoData);

        loveButton.setOnClickListener(this);
        birthdayButton.setOnClickListener(this);
        bgmButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
        tamilButton.setOnClickListener(this);
        sadButton.setOnClickListener(this);
        devotionalButton.setOnClickListener(this);
        hindiButton.setOnClickListener(this);


        // Each row has eight spans. Positions 0 to 5 take 4 spans each, two to a row; position 6
        // gives 6 % 7 == 6 and takes all 8; the pattern repeats at 13, 20 and so on.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
        // Every seventh item spans the full row, the rest take half of it
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 7 == 6) ? 8 : 4;
            }
        });
        videoRecycler.setLayoutManager(gridLayoutManager);

        // The list is emptied and the loading indicator shown before the request is sent.
        videoList.clear();
        Utils.showLoading(activity);

        // The URL is apiBaseUrl, a slash, the static videoPath prefix and the category. "love" is
        // also passed on its own and to the callback, which therefore learns which category the
        // response belongs to.
        SplashActivity.apiService.getVideoList(AppController.apiBaseUrl + "/" + SplashActivity.videoPath+"love"  ,"love")
                .enqueue(new VideoListCallback(this , "love"));
    }

    @Override
    public void onClick(View v) {
        // Each case animates its button and builds a fresh intent with a category and an adType:
        // love, bgm, tamil and devotional use "Facebook", the other four use "AdMob".
        switch (v.getId()) {
            case R.id.llBirthday:
                Utils.animatePress(birthdayButton);

                categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","birthday");
                categoryIntent.putExtra("adType" , "AdMob");
                break;

            case R.id.llBgm:
                Utils.animatePress(bgmButton);

               categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","bgm");
                categoryIntent.putExtra("adType" , "Facebook");

                break;

            case R.id.llEnglish:
                Utils.animatePress(englishButton);

               categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","english");
                categoryIntent.putExtra("adType" , "AdMob");

                break;

            case R.id.llTamil:

                Utils.animatePress(tamilButton);

               categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","tamil");
                categoryIntent.putExtra("adType" , "Facebook");


                break;

            case R.id.llSad:

                Utils.animatePress(sadButton);

               categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","sad");
                categoryIntent.putExtra("adType" , "AdMob");


                break;
            case R.id.llHindi:

                Utils.animatePress(hindiButton);

               categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","hindi");
                categoryIntent.putExtra("adType" , "AdMob");


                break;
            case R.id.llDevotional:

                Utils.animatePress(devotionalButton);

               categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","devotional");
                categoryIntent.putExtra("adType" , "Facebook");

                break;
            case R.id.llLove:
                Utils.animatePress(loveButton);

               categoryIntent = new Intent(activity, VideoListActivity.class);
                categoryIntent.putExtra("category","love");
                categoryIntent.putExtra("adType" , "Facebook");
                break;
            // An unknown id returns here, so the lines after the switch never start an intent left
            // over from an earlier click, or a null one on the first click.
            default:
                return;
        }
        // Added once after the switch, so every category opens with video_type "spectrum".
        categoryIntent.putExtra("video_type", "spectrum");
        startActivity(categoryIntent);
    }
}
