/*
 * Handles the Retrofit result of one category's list. A successful reply with a body replaces the
 * shared list's contents and sets a new adapter on the grid. A failed status, a null body or a
 * network failure all end in the same toast naming the category.
 */
package app.video.status.maker.listener;

import android.app.Activity;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.video.status.maker.adapter.VideoAdapter;
import app.video.status.maker.model.VideoModel;

import java.util.List;

import org.Calvator.WhatsApp.Status.Activity.SpectrumVideoActivity;
import org.Calvator.WhatsApp.Status.CommonData.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer to a spectrum list call: fills the screen's list and grid and closes the loading
 * dialog, or says that the list could not be had.
 */
public class VideoListCallback implements Callback<List<VideoModel>> {

    public Activity activity;
    public RecyclerView videoRecycler;
    public List<VideoModel> videoList;
    public String category;

    public VideoListCallback(SpectrumVideoActivity activity, String category) {
        // Pulls the grid and the list from the spectrum screen, so those fields must be set before
        // this is built.
        this(activity, activity.videoRecycler, activity.videoList, category);
    }

    public VideoListCallback(Activity activity, RecyclerView videoRecycler, List<VideoModel> videoList, String category) {
        this.activity = activity;
        this.videoRecycler = videoRecycler;
        this.videoList = videoList;
        this.category = category;
    }

    @Override
    public void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {
        if (!response.isSuccessful() || response.body() == null) {
            // A non-2xx reply becomes a failure, so a 404 turns into HTTP 404 and shares the path
            // that closes loading and shows the toast.
            onFailure(call, new Exception("HTTP " + response.code()));
            return;
        }
        Utils.dismissLoading();
        // Filled in place, so the list object the caller passed stays the one the adapter shows.
        videoList.clear();
        videoList.addAll(response.body());
        videoRecycler.setAdapter(new VideoAdapter(activity, videoList));
    }

    @Override
    public void onFailure(Call<List<VideoModel>> call, Throwable t) {
        Utils.dismissLoading();
        Toast.makeText(activity, "Could not load the " + category + " videos", Toast.LENGTH_SHORT).show();
    }
}
