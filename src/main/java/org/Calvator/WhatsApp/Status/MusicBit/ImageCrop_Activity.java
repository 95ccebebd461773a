/*
 * Crops a bitmap taken from a static field of Mbit_Preview_Activity to a 9:16 frame, with rotation
 * in 90-degree steps. It saves the crop as a JPEG under external storage and returns its path and
 * position with RESULT_OK. onCreate shows a blocking dialog and posts FitBitmapTask, which scales
 * the bitmap to the crop view and dismisses the dialog. The back key and toolbar navigation return
 * RESULT_CANCELED.
 */
package org.Calvator.WhatsApp.Status.MusicBit;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.status.common.ui.data.holder.CropData;

import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.Calvator.WhatsApp.Status.R;

public class ImageCrop_Activity extends AppCompatActivity {

    public ImageCropView cropView;
    public TextView cropButton, rotateButton;
    /**
     * Working bitmap; both rotation and FitBitmapTask replace it.
     */
    public Bitmap bitmap = null;

    public Handler handler;
    public DisplayMetrics displayMetrics;
    public ProgressDialog progressDialog;
    /**
     * Slot index from the intent (default 0), used in the file name and echoed back in the result.
     */
    public int position = 0;

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // Dismissing the dialog before finishing keeps it from outliving the window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mbit_activity_crop);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        cropButton = findViewById(R.id.btn_crop);
        rotateButton = findViewById(R.id.btn_rotate);
        cropView = findViewById(R.id.image_cropview);
        // Fix the crop frame to a 9:16 ratio
        cropView.setAspectRatio(9, 16);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        // The dialog cannot be cancelled by the user; it is dismissed in FitBitmapTask or in
        // onDestroy.
        progressDialog.setCancelable(false);
        progressDialog.show();
        Bundle bundle = getIntent().getExtras();
        position = getIntent().getIntExtra("position", 0);
        if (Mbit_Preview_Activity.rotatedBitmap != null) {
            bitmap = Mbit_Preview_Activity.rotatedBitmap;
            handler = new Handler();
            // FitBitmapTask reads the crop view's size, which is zero before layout; posting it
            // 500 ms later runs it after onCreate has returned.
            handler.postDelayed(new FitBitmapTask(), 500);
        } else {
            // Nothing to crop (the app was restarted); onDestroy dismisses the dialog
            finish();
        }
        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Matrix matrix = new Matrix();
                matrix.postRotate(-90.0f);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
                // Each tap turns the current bitmap 90 degrees counterclockwise, swapping its
                // sides: 1080x1920 becomes 1920x1080.
                bitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(bitmap);
            }
        });

        cropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The crop is kept both in the static CropData field and in a local used for
                // saving.
                Bitmap croppedBitmap = CropData.croppedImage = cropView.getCroppedImage();
                FileOutputStream out = null;
                // The app folder sits at the external storage root and is named after the app;
                // mkdirs also creates any missing parents.
                File appFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), getResources().getString(R.string.app_name));
                if (!appFolder.exists()) {
                    appFolder.mkdirs();
                }
                File tempImagesFolder = new File(appFolder, getResources().getString(R.string.temp_images));
                if (!tempImagesFolder.exists()) {
                    tempImagesFolder.mkdirs();
                }
                // One file per slot: position 3 writes IMG_3.jpg, replacing any earlier crop for
                // that slot.
                File imageFile = new File(tempImagesFolder, "IMG_" + position + ".jpg");
                if (imageFile.exists()) {
                    imageFile.delete();
                }
                try {
                    out = new FileOutputStream(imageFile);
                    boolean save = croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    // The media scan broadcast is sent whether or not compression succeeded.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                    // Only a successful write returns a result; on failure the activity stays
                    // open.
                    if (save) {
                        Intent intent = new Intent(ImageCrop_Activity.this, Mbit_Preview_Activity.class);
                        intent.putExtra("crop_image", imageFile.getAbsolutePath());
                        intent.putExtra("position", position);
                        // The back and navigation paths send RESULT_CANCELED.
                        ImageCrop_Activity.this.setResult(RESULT_OK, intent);
                        ImageCrop_Activity.this.finish();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The stream was never opened, so the flush and close below are skipped.
                    return;
                }
                // finish() does not end this method, so the stream is still closed after the
                // result is set.
                try {
                    out.flush();
                    out.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        });
    }

    /**
     * Scales the working bitmap to the largest size that fits the crop view with its aspect ratio
     * kept.
     */
    public class FitBitmapTask implements Runnable {

        public void run() {
            try {

                if (bitmap != null) {
                    Bitmap source = bitmap;
                    int targetWidth = cropView.getWidth();
                    int targetHeight = cropView.getHeight();
                    int sourceWidth = source.getWidth();
                    int sourceHeight = source.getHeight();

                    // Fit the bitmap inside the crop view, keeping its aspect ratio
                    if (sourceWidth >= sourceHeight) {
                        // Landscape example: 1920x1080 in a 720x1000 view gives height 1080 * 720
                        // / 1920 = 405, which fits, so the result is 720x405.
                        int height = (sourceHeight * targetWidth) / sourceWidth;
                        if (height > targetHeight) {
                            // If full width is too tall, height is capped instead: 1000x900 in
                            // 720x600 gives height 648 > 600, so the width becomes 720 * 600 / 648
                            // = 666.
                            targetWidth = (targetWidth * targetHeight) / height;
                        } else {
                            targetHeight = height;
                        }
                    } else {
                        // Portrait example: 1080x1920 in 720x1000 gives width 1080 * 1000 / 1920 =
                        // 562, which fits, so the result is 562x1000.
                        int width = (sourceWidth * targetHeight) / sourceHeight;
                        if (width > targetWidth) {
                            targetHeight = (targetHeight * targetWidth) / width;
                        } else {
                            targetWidth = width;
                        }
                    }
                    // A view not yet laid out yields zero sizes, which createScaledBitmap rejects;
                    // the catch below then dismisses the dialog.
                    bitmap = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
                    // The dialog is dismissed here, or in the catch below when something above threw.
                    progressDialog.dismiss();
                    // Pins the view to its current pixel size; the cast needs a LinearLayout
                    // parent, and any other parent lands in the catch.
                    LinearLayout.LayoutParams imageCropParams = (LinearLayout.LayoutParams) cropView.getLayoutParams();
                    imageCropParams.width = cropView.getWidth();
                    imageCropParams.height = cropView.getHeight();
                    cropView.setLayoutParams(imageCropParams);
                    cropView.setImageBitmap(bitmap);
                }
            } catch (Exception e) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also covers finish() from onCreate while the dialog is still showing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
