/*
 * Lets the user preview a template's looping video and fill its image slots before the final video
 * is built. onCreate finds the template folder from the static
 * Mbit_VideoListActivity.appFolderPath plus the "video_name" extra, and plays the .mp4 that sits
 * next to a .png in that folder. The add button opens the gallery under request 678. The picked
 * image is downscaled and rotated by its EXIF angle into the static rotatedBitmap, then sent to
 * ImageCrop_Activity under request 456. The cropped path that comes back is inserted into the
 * static selectedImages. The done button hands control to Mbit_VideoCreateActivity, which reads
 * videoFolderPath and selectedImages directly from these static fields, so they must be set before
 * it starts.
 */
package org.Calvator.WhatsApp.Status.MusicBit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.core.common.shared.player.state.PlayerState;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;

public class Mbit_Preview_Activity extends AppCompatActivity {

    public ImageView doneButton;
    public String videoPath;
    public VideoView videoView;
    public ImageView addImageButton;
    public DisplayMetrics displayMetrics;
    public int screenHeight;
    public int screenWidth;
    public File folderFile;
    public ImageView addImageBackButton;
    /**
     * Static so that Mbit_VideoCreateActivity can read the template folder after this activity has
     * finished. It is assigned in onCreate.
     */
    public static String videoFolderPath;
    /**
     * Cropped image paths in slot order, shared with other activities through this static field.
     * The done button will not continue while any entry is the empty string.
     */
    public static ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Receives the picked image after EXIF rotation, just before the crop screen is started.
     */
    public static Bitmap rotatedBitmap = null;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes: 678 is the gallery pick and 456 the crop screen; 123 is ignored.
        if (requestCode != 123) {
            if (requestCode == 456) {
                // Playback restarts from PlayerState.videoPath every time the crop screen returns,
                // whether or not a crop was made.
                playVideo(PlayerState.videoPath);
                if (resultCode == RESULT_OK) {
                    String croppedPath = intent.getStringExtra("crop_image");
                    // ArrayList.add(index, ...) shifts later entries to the right and throws
                    // IndexOutOfBoundsException if the index is greater than the list size. The
                    // position sent out is selectedImages.size(), so in the normal flow this call
                    // appends. A missing extra defaults to slot 0.
                    selectedImages.add(intent.getIntExtra("position", 0), croppedPath);
                    addImageBackButton.setImageBitmap(BitmapFactory.decodeFile(croppedPath));
                    return;
                }
                return;
            } else if (requestCode == 678 && resultCode == RESULT_OK) {
                Uri data = intent.getData();
                // Utils.pickedImagePath turns the content URI into a file path. The EXIF angle is
                // read from that file before decoding because BitmapFactory does not apply
                // orientation itself.
                String imagePath = Utils.pickedImagePath(this, data);
                int exifRotation = getExifRotation(imagePath);
                System.gc();
                File file = new File(imagePath);
                int maxHeight = screenWidth;
                int maxWidth = screenHeight;
                Bitmap bitmap = null;
                // Example: a 4000x3000 photo on a 1080x1920 screen gives maxWidth 1920 and
                // maxHeight 1080. With sampleSize 1, 4000/1/2=2000 ≥ 1920 and 3000/1/2=1500 ≥
                // 1080, so sampleSize becomes 2. Then 4000/2/2=1000 < 1920 ends the loop, and the
                // image decodes at 2000x1500. The size doubles only while both sides are large
                // enough.
                int sampleSize = 1;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the dimensions into outWidth and outHeight,
                    // without allocating pixels. A second stream is opened because the first one
                    // has already been consumed.
                    options.inJustDecodeBounds = true;
                    FileInputStream boundsStream = new FileInputStream(file);
                    BitmapFactory.decodeStream(boundsStream, null, options);
                    boundsStream.close();
                    // Keep doubling the sample size while the image still exceeds twice the target bounds
                    while (options.outWidth / sampleSize / 2 >= maxWidth && options.outHeight / sampleSize / 2 >= maxHeight) {
                        sampleSize *= 2;
                    }
                    BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
                    decodeOptions.inSampleSize = sampleSize;
                    FileInputStream imageStream = new FileInputStream(file);
                    bitmap = BitmapFactory.decodeStream(imageStream, null, decodeOptions);
                    imageStream.close();
                } catch (IOException unused) {
                }
                // A picked file that is gone or no image
                if (bitmap == null) {
                    Toast.makeText(getApplicationContext(), "Could not open the image", Toast.LENGTH_SHORT).show();
                    return;
                }
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                matrix.setRotate((float) exifRotation);
                // Rotates with filtering on. A 90 or 270 degree angle swaps the width and height
                // of the result.
                rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                Intent cropIntent = new Intent(this, ImageCrop_Activity.class);
                cropIntent.putExtra("image_path", imagePath);
                // The next free slot, so each photo keeps its own IMG_<position>.jpg
                cropIntent.putExtra("position", selectedImages.size());
                startActivityForResult(cropIntent, 456);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mbit_activity_video_play);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Musical Bit Videos");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        doneButton = (ImageView) toolbar.findViewById(R.id.img_done);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        videoView = findViewById(R.id.videoview);
        addImageButton = findViewById(R.id.iv_add_img);
        addImageBackButton = findViewById(R.id.iv_add_img_back);
        // Plain string concatenation, so any path separator must already be at the end of
        // appFolderPath.
        videoFolderPath = Mbit_VideoListActivity.appFolderPath+ this.getIntent().getStringExtra("video_name");
        folderFile = new File(videoFolderPath);
        displayMetrics = getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        Log.d("SSSSSSS", "INTENT URI--" + this.videoFolderPath);
        if (!folderFile.exists()){
            Log.d("SSSSSSS", "FOLDER NOT EXIST--" + this.videoFolderPath);
        }else {
            Log.d("SSSSSSS", "FOLDER EXIST--" + this.videoFolderPath);
        }

        if (folderFile.exists()){
            // Each file whose name contains .png yields a sibling .mp4 path through text
            // replacement. With several matches, each one restarts playback, and the last one
            // listed stays in PlayerState.videoPath.
            for (File files :  folderFile.listFiles()){
                if (files.getName().contains(".png")){
                    videoPath = files.getAbsolutePath().replace(".png", ".mp4");
                    Log.d("SSSSSSS", "INTENT URI--" + videoPath);
                    PlayerState.videoPath = videoPath;
                    playVideo(PlayerState.videoPath);
                }
            }
        }
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gallery picker. Its result comes back to onActivityResult under
                // request 678.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 678);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no image has been chosen. An empty-string entry marks an
                // unfilled slot and blocks the move to the create screen.
                if (selectedImages != null && selectedImages.size() > 0) {
                    if (selectedImages.contains("")) {
                        Log.e("blank", "");
                        Toast.makeText(getApplicationContext(), "Please Select All Images First", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent(Mbit_Preview_Activity.this, Mbit_VideoCreateActivity.class);
                    // Mbit_VideoCreateActivity reads the static videoFolderPath, not this extra.
                    // finish() then removes the preview from the back stack.
                    intent.putExtra("folder_path", videoFolderPath);
                    Log.e("fol", "" + videoFolderPath);
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    public final void playVideo(String path){
        // Replaces whatever source the view had before. Playback starts only from the prepared
        // callback, once the media is ready.
        videoView.setVideoURI(Uri.parse(path));
        videoView.setRepeatMode(1);
        videoView.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared() {
                videoView.start();
            }
        });
    }

    /**
     * Maps the EXIF orientation tag to degrees. Only the 90, 180 and 270 rotation tags give
     * non-zero values. Mirrored orientations, a missing tag and any read error all return 0.
     */
    public int getExifRotation(String imgPath) {
        int rotate = 0;
        try {
            File imageFile = new File(imgPath);
            ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rotate;
    }
}
