/*
 * Lists one category's spectrum videos in a two-column grid. The category and the ad and video
 * types come from the intent, the header shows the category, and a list request is queued whose
 * callback fills videoList and sets the adapter.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.status.maker.listener.VideoListCallback;
import app.video.status.maker.model.VideoModel;

import java.util.ArrayList;

import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

/**
 * The videos of one category ("category" extra), shown as SpectrumVideoActivity shows "love".
 */
public class VideoListActivity extends AppCompatActivity {

    public RecyclerView videoRecycler;
    public ArrayList<VideoModel> videoList = new ArrayList<>();
    public String category, adType, videoType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_list);

        // A missing category extra is null, and concatenation then puts the text null into the
        // URL.
        category = getIntent().getStringExtra("category");
        adType = getIntent().getStringExtra("adType");
        videoType = getIntent().getStringExtra("video_type");
        Utils.setHeaderTitle(this, category);

        videoRecycler = findViewById(R.id.rvVideoData);
        videoRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        // Shown before the call is queued; the callback closes it on every outcome.
        Utils.showLoading(this);
        // Example: category love requests <base>/spectrum/love?category=love, with both the path
        // and the query carrying it.
        SplashActivity.apiService.getVideoList(AppController.apiBaseUrl + "/" + SplashActivity.videoPath + category, category)
                .enqueue(new VideoListCallback(this, videoRecycler, videoList, category));
    }
}
