package org.Calvator.WhatsApp.Status.Activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import d.e.a.a.k.d_2;

import org.Calvator.WhatsApp.Status.R;

/**
 * Plays the made video given as "videoPath".
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoPath")));
        videoView.setRepeatMode(1);
        videoView.setOnPreparedListener(new d_2() {
            @Override
            public void onPrepared() {
                videoView.c();
            }
        });
    }
}
