/*
 * Plays a finished video: the path from the intent is parsed to a URI for ExoMedia's VideoView,
 * and playback waits until the player reports it is prepared.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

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
        // start is deferred to onPrepared, so playback begins only once the media has loaded.
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });
    }
}
