/*
 * Turns a gallery photo into a status video: the picked image's path and the downloaded theme go
 * into one FFmpeg run that writes a new MP4 to the output folder. Success opens the player on that
 * file and finishes this screen; failure clears the status text and shows a toast.
 */
package org.Calvator.WhatsApp.Status.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

/**
 * Lays the downloaded theme (AppController.themeVideoPath) over a photo from the gallery and plays
 * the result.
 */
public class ImageSelectActivity extends AppCompatActivity {

    public TextView statusText;
    public String outputPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        Utils.setHeaderTitle(this, getString(R.string.selectImage));
        statusText = findViewById(R.id.tvStatus);
        findViewById(R.id.btnSelectImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 678 is only this screen's request code; onActivityResult must check the same
                // value.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 678);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled picks and other requests return early, so intent is read only after a
        // successful pick.
        if (requestCode != 678 || resultCode != RESULT_OK) {
            return;
        }
        createVideo(Utils.pickedImagePath(this, intent.getData()));
    }

    // The photo, scaled to the status size, with the theme's video laid over it for the theme's length
    public void createVideo(String imagePath) {
        // A millisecond timestamp in the name gives every run a new file instead of overwriting
        // the last one.
        outputPath = Utils.storageFolder(getString(R.string.output)) + "Video_" + System.currentTimeMillis() + ".mp4";
        // -loop 1 repeats the photo as an endless input, and -c:v before the second -i picks the
        // theme's decoder. Both inputs are scaled to 720x1280, overlay's shortest=1 ends the
        // output with the theme, and yuv420p keeps it playable by common players.
        String[] command = {"-loop", "1", "-i", imagePath, "-c:v", "libvpx-vp9", "-i", AppController.themeVideoPath,
                "-filter_complex", "[0:v]scale=720:1280,setsar=1[bg];[1:v]scale=720:1280[fg];[bg][fg]overlay=shortest=1,format=yuv420p",
                "-preset", "ultrafast", outputPath};
        statusText.setText("Creating video...");
        FFmpeg.getInstance(this).execute(command, new ExecuteBinaryResponseHandler() {
            @Override
            public void onSuccess(String output) {
                Intent intent = new Intent(ImageSelectActivity.this, VideoPlayerActivity.class);
                intent.putExtra("videoPath", outputPath);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(String output) {
                statusText.setText("");
                Toast.makeText(ImageSelectActivity.this, "Could not create the video", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
