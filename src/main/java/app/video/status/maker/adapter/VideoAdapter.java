/*
 * Binds spectrum videos to grid cells: a cell shows the name, and a click opens the preview screen
 * with the video's two URLs. The static Holder also backs the Musical bit grid, so it must keep
 * matching the shared item layout.
 */
package app.video.status.maker.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.status.maker.model.VideoModel;

import java.util.List;

import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;
import org.Calvator.WhatsApp.Status.R;

/**
 * The spectrum videos' grid: a click opens the video's preview.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.Holder> {

    public Activity activity;
    public List<VideoModel> videoList;

    public VideoAdapter(Activity activity, List<VideoModel> videoList) {
        this.activity = activity;
        this.videoList = videoList;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView attaches it to parent.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener captures this position's video; a rebind sets a new
        // listener.
        final VideoModel video = videoList.get(position);
        holder.nameText.setText(video.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PreviewActivity.class);
                // The preview reads the videoUrl and webmUrl keys; a field the list left out is
                // passed as null.
                intent.putExtra("videoUrl", video.videoUrl);
                intent.putExtra("webmUrl", video.webmUrl);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public Holder(View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind.
            nameText = itemView.findViewById(R.id.tvName);
        }
    }
}
