/*
 * Turns the Volley JSON reply into VideoItem rows. The videos array is read in order into the
 * screen's shared videoList, and a new adapter over that list is set on the grid. Loading ends
 * before parsing, so it also ends when the reply is malformed.
 */
package app.video.status.core.listener;

import android.widget.Toast;

import app.video.status.core.adapter.VideoAdapter;
import app.video.status.core.model.VideoItem;

import com.android.volley.Response;

import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoListActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Musical bit list: fills the screen's grid and closes the loading dialog.
 */
public class VideoListResponseListener implements Response.Listener<JSONObject> {

    public Mbit_VideoListActivity activity;

    public VideoListResponseListener(Mbit_VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Utils.dismissLoading();
        try {
            // A missing array or field throws JSONException; items already added stay in the list,
            // but no new adapter is set.
            JSONArray videos = response.getJSONArray("videos");
            // Cleared first so a repeated load replaces the list instead of appending to it.
            activity.videoList.clear();
            for (int i = 0; i < videos.length(); i++) {
                VideoItem item = new VideoItem();
                item.name = videos.getJSONObject(i).getString("name");
                item.zipUrl = videos.getJSONObject(i).getString("zipUrl");
                activity.videoList.add(item);
            }
            activity.videoAdapter = new VideoAdapter(activity, activity.videoList);
            activity.videoRecyclerView.setAdapter(activity.videoAdapter);
        } catch (JSONException e) {
            Toast.makeText(activity, "Could not read the videos", Toast.LENGTH_SHORT).show();
        }
    }
}
