/*
 * Lists downloadable "Musical Bit" videos in a grid, fetched with a Volley POST to the app's API,
 * and prepares the storage folder used for a downloaded zip. On creation it marks the app-wide
 * video type as MUSICBIT, fixes the static zip and app folder paths, builds the grid and sends the
 * request. The response and error listeners are given this activity. Preview dialogs can get a
 * native ad through loadNativeAd, and dialog id 0 gives a determinate progress bar for a file
 * download.
 */
package org.Calvator.WhatsApp.Status.MusicBit;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAd;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import app.video.status.core.adapter.VideoAdapter;
import app.video.status.core.listener.NativeAdDialogListener;
import app.video.status.core.listener.VideoListErrorListener;
import app.video.status.core.listener.VideoListResponseListener;
import app.video.status.core.model.VideoItem;
import app.video.status.core.type.VideoType;

import java.io.File;
import java.util.ArrayList;

import org.Calvator.WhatsApp.Status.Activity.SplashActivity;
import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

public class Mbit_VideoListActivity extends AppCompatActivity {

    public Activity activity;

    public ArrayList<VideoItem> videoList = new ArrayList<>();

    public RecyclerView videoRecyclerView;
    public VideoAdapter videoAdapter;
    public GridLayoutManager gridLayoutManager;

    public ProgressDialog progressDialog;
    public File zipDirectory;
    /**
     * Static, so they are shared by every instance and hold whatever the latest onCreate wrote;
     * zipFilePath always equals zipDirectoryPath plus zipFileName.
     */
    public static String zipFilePath, zipDirectoryPath, zipFileName, appFolderPath;

    /**
     * A null activity makes "throw null" raise a NullPointerException. Any exception while finding
     * the container or creating and loading the ad is swallowed, so the dialog still works without
     * an ad.
     */
    public static void loadNativeAd(final Mbit_VideoListActivity activity, Dialog preViewDialog) {
        if (activity == null) {
            throw null;
        }
        try {
            final RelativeLayout nativeAdContainer = preViewDialog.findViewById(R.id.rlAdvertisement);
            final NativeAd nativeAd = new NativeAd(preViewDialog.getContext(), AppController.nativeAdPlacementId);
            nativeAd.setAdListener(new NativeAdDialogListener(activity,preViewDialog, nativeAd, nativeAdContainer));
            nativeAd.loadAd();
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_mbit_video_list);
        activity = Mbit_VideoListActivity.this;

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Musical Bit Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set before the request is sent, so code reading the shared type sees MUSICBIT.
        AppController.currentVideoType = VideoType.MUSICBIT;
        // All paths are built from the app name under the fixed external storage root, each ending
        // with a slash except the zip file path.
        zipDirectoryPath = "/storage/emulated/0/"+ getResources().getString(R.string.app_name) +"/ZIP/";
        zipFileName = "video.zip";
        zipFilePath = "/storage/emulated/0/"+ getResources().getString(R.string.app_name) +"/ZIP/video.zip";
        appFolderPath = "/storage/emulated/0/"+ getResources().getString(R.string.app_name) +"/";

        zipDirectory = new File(zipDirectoryPath);
        if (!zipDirectory.exists()) {
            zipDirectory.mkdirs();
        }

        videoRecyclerView = findViewById(R.id.rv_musicbit_videos);
        // Eight spans per row, so a span size of 4 is half a row and 8 is a full row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // The pattern repeats every 7 items: positions 0 to 5 fill three rows of two,
                // position 6 takes a whole row, and position 7 starts the cycle again.
                switch (i % 7) {
                    case 0:
                        return 4; // Half row
                    case 1:
                        return 4; // Half row
                    case 2:
                        return 4; // Half row
                    case 3:
                        return 4; // Half row
                    case 4:
                        return 4; // Half row
                    case 5:
                        return 4; // Half row
                    case 6:
                        return 8; // Full row
                    default:
                        return 4; // Half row for other cases
                }
            }
        });
        videoRecyclerView.setLayoutManager(gridLayoutManager);

        // The list starts empty before the new request is made.
        videoList.clear();
        Utils.showLoading(activity);
        final String url = AppController.apiBaseUrl + "/" + SplashActivity.apiEndpoint;
        JsonObjectRequest responseRequest =
                new JsonObjectRequest(Request.Method.POST, url, null, new VideoListResponseListener(this), new VideoListErrorListener(this));
        Volley.newRequestQueue(this).add(responseRequest);
    }

    /**
     * Drops the last four characters, which fits a three-letter extension with its dot, such as
     * "video.zip" giving "video". Null or empty input returns null.
     */
    public static String removeExtension(String str) {
        if (str == null || str.length() <= 0) {
            return null;
        }
        return str.substring(0, str.length() - 4);
    }

    /**
     * Only id 0 builds a dialog: a horizontal bar from 0 to 100 that the user can't cancel. It is
     * shown here before being returned, and any other id returns null.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Downloading file. Please wait...");
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.show();
                return progressDialog;
            default:
                return null;
        }
    }
    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
