/*
 * Builds the final video by running FFmpeg over a template folder and the user's images. onCreate
 * prepares an output folder under external storage, copies the static
 * Mbit_Preview_Activity.selectedImages into imagePaths and starts VideoCreateTask. The task's
 * background step finds the background_video file and parses the template's system_log JSON for
 * the clip length and image slots. Its main-thread step builds the FFmpeg argument list from that
 * JSON, expanding placeholder tokens with replaceFilterTokens. runFfmpeg runs the command, turns
 * reported elapsed time into a percentage, and on success opens VideoPlayerActivity with the
 * output file.
 */
package org.Calvator.WhatsApp.Status.MusicBit;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.appcompat.app.AppCompatActivity;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import java.io.File;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.Calvator.WhatsApp.Status.Activity.VideoPlayerActivity;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.R;
import org.json.JSONArray;
import org.json.JSONObject;

public class Mbit_VideoCreateActivity extends AppCompatActivity {
    public File appDir;
    public String backgroundPath = "";
    /**
     * Clip length in seconds, used as the denominator for progress. The background task resets it
     * to 30 and then replaces it with the template's value when the JSON provides one.
     */
    public int durationSeconds = 23;
    public String outputName = "";
    public int imageCount;
    /**
     * Replaced in onCreate by a copy of the selected image paths. Template image slot i takes
     * entry i.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public File inputDir;
    public DisplayMetrics metrics;
    public File outputDir;
    public String outputPath = "";
    public TextView percentageText;
    public FFmpeg ffmpeg;
    public File sourceDir;
    /**
     * Parsed template JSON. It stays null when no system_log file is found or parsing fails early,
     * and onPostExecute then falls into its catch block.
     */
    public JSONObject systemLog;
    public String folderPath;
    public int width;

    /**
     * Does file discovery and JSON parsing off the main thread, then builds and launches the
     * FFmpeg command in onPostExecute on the main thread. This ordering means the command is built
     * only after parsing has finished.
     */
    public class VideoCreateTask extends AsyncTask<Void, String, Void> {
        public VideoCreateTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // No template folder: systemLog stays null and onPostExecute tells the user
            if (Mbit_VideoCreateActivity.this.inputDir == null) {
                return null;
            }
            if (Mbit_VideoCreateActivity.this.inputDir.exists()) {
                // If several file names contain background_video, the last one listed wins.
                for (File file : Mbit_VideoCreateActivity.this.inputDir.listFiles()) {
                    if (file.getName().contains("background_video")) {
                        Mbit_VideoCreateActivity.this.backgroundPath = file.getAbsolutePath();
                    }
                }
            }

            // Fallback length, kept when the JSON is missing or fails before the d array is read.
            Mbit_VideoCreateActivity.this.durationSeconds = 30;
            Log.e("back", Mbit_VideoCreateActivity.this.backgroundPath + "");
            Log.e("backss", Mbit_VideoCreateActivity.this.durationSeconds + "");
            Mbit_VideoCreateActivity.this.sourceDir = new File(Mbit_VideoCreateActivity.this.inputDir.getAbsolutePath());
            if (Mbit_VideoCreateActivity.this.sourceDir.exists()) {
                // This is the same folder as inputDir. Every file whose name contains system_log
                // is parsed, and a later match overwrites systemLog.
                for (File logFile : Mbit_VideoCreateActivity.this.sourceDir.listFiles()) {
                    if (logFile.getName().contains("system_log")) {
                        try {
                            Mbit_VideoCreateActivity.this.systemLog = new JSONObject(Utils.readText(logFile.getAbsolutePath()));
                            if (!(Mbit_VideoCreateActivity.this.systemLog == null)) {
                                JSONArray images = Mbit_VideoCreateActivity.this.systemLog.getJSONArray("images");
                                // The third element of the d array is taken as the length in
                                // seconds. The same array is appended later, token-expanded, as
                                // FFmpeg arguments.
                                Mbit_VideoCreateActivity.this.durationSeconds = Mbit_VideoCreateActivity.this.systemLog.getJSONArray("d").getInt(2);
                                Mbit_VideoCreateActivity.this.imageCount = images.length();
                                for (int i = 0; i < images.length(); i++) {
                                    // One blank per template image is appended after the copied
                                    // selections. onPostExecute reads only indexes below the slot
                                    // count, so those reach the selections first. Example: 3
                                    // selections and 3 slots give 6 entries, and only indexes 0 to
                                    // 2 are used.
                                    Mbit_VideoCreateActivity.this.imagePaths.add("");
                                    // Each iteration overwrites width, so it ends up holding the
                                    // last image's w value.
                                    Mbit_VideoCreateActivity.this.width = images.getJSONObject(i).getInt("w");
                                    Log.e("img_width", Mbit_VideoCreateActivity.this.width + "");
                                }
                            }
                            StringBuilder sb = new StringBuilder();
                            sb.append("");
                            sb.append(Mbit_VideoCreateActivity.this.systemLog);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {


            int imageWidth = Mbit_VideoCreateActivity.this.width;
            Mbit_VideoCreateActivity mbit_VideoCreateActivity = Mbit_VideoCreateActivity.this;
            // Skips building the command again once a run has succeeded.
            if (!mbit_VideoCreateActivity.videoCreated) {
                // Forced off, so the watermark input and the b1 arguments are not added below, and
                // the b array is used instead.
                mbit_VideoCreateActivity.watermarkEnabled = false;

                ArrayList arrayList = new ArrayList();
                // Timestamped name in outputDir. Any existing file with that name is deleted so
                // FFmpeg writes a fresh one.
                File file = new File(mbit_VideoCreateActivity.outputDir, "Video_" + System.currentTimeMillis() + ".mp4");
                if (file.exists()) {
                    file.delete();
                }
                mbit_VideoCreateActivity.outputPath = file.getAbsolutePath();
                try {
                    JSONArray bArgs;
                    // Argument order is fixed: per-image inputs, then initial_inputs, the optional
                    // watermark, then the a, b (or b1), c and d groups, -preset ultrafast and the
                    // output path. Prefix and postfix strings are copied as they are, while the a
                    // to d groups pass through replaceFilterTokens.
                    JSONArray images = mbit_VideoCreateActivity.systemLog.getJSONArray("images");
                    for (int i = 0; i < images.length(); i++) {
                        JSONObject imageObject = images.getJSONObject(i);
                        JSONArray prefix = imageObject.getJSONArray("prefix");
                        if (prefix.length() > 0) {
                            for (int k = 0; k < prefix.length(); k++) {
                                arrayList.add(prefix.getString(k));
                            }
                        }
                        // Image slot i takes imagePaths entry i, so the user's selections must be
                        // in slot order.
                        arrayList.add(mbit_VideoCreateActivity.imagePaths.get(i));
                        JSONArray postfix = imageObject.getJSONArray("postfix");
                        if (postfix.length() > 0) {
                            for (int k = 0; k < postfix.length(); k++) {
                                arrayList.add(postfix.getString(k));
                            }
                        }
                    }
                    JSONArray initialInputs = mbit_VideoCreateActivity.systemLog.getJSONArray("initial_inputs");
                    for (int i = 0; i < initialInputs.length(); i++) {
                        JSONObject inputObject = initialInputs.getJSONObject(i);
                        JSONArray inputPrefix = inputObject.getJSONArray("prefix");
                        if (inputPrefix.length() > 0) {
                            for (int k = 0; k < inputPrefix.length(); k++) {
                                arrayList.add(inputPrefix.getString(k));
                            }
                        }
                        // Template assets are resolved inside inputDir by their name field.
                        arrayList.add(mbit_VideoCreateActivity.inputDir.getAbsolutePath() + File.separator + inputObject.getString("name"));
                        JSONArray inputPostfix = inputObject.getJSONArray("postfix");
                        if (inputPostfix.length() > 0) {
                            for (int k = 0; k < inputPostfix.length(); k++) {
                                arrayList.add(inputPostfix.getString(k));
                            }
                        }
                    }
                    if (mbit_VideoCreateActivity.watermarkEnabled) {
                        arrayList.add("-i");
                        File watermarkDir = new File(mbit_VideoCreateActivity.appDir, mbit_VideoCreateActivity.getResources().getString(R.string.watermark));
                        if (!watermarkDir.exists()) {
                            watermarkDir.mkdirs();
                        }
                        File watermarkFile = new File(watermarkDir, "watermark.png");
                        if (watermarkFile.exists()) {
                            arrayList.add(watermarkFile.getAbsolutePath());
                        }
                    }
                    JSONArray aArgs = mbit_VideoCreateActivity.systemLog.getJSONArray("a");
                    if (aArgs.length() > 0) {
                        for (int i = 0; i < aArgs.length(); i++) {
                            arrayList.add(mbit_VideoCreateActivity.replaceFilterTokens(aArgs.getString(i)));
                        }
                    }
                    if (mbit_VideoCreateActivity.watermarkEnabled) {
                        JSONArray b1Args = mbit_VideoCreateActivity.systemLog.getJSONArray("b1");
                        if (b1Args.length() > 0) {
                            for (int i = 0; i < b1Args.length(); i++) {
                                arrayList.add(mbit_VideoCreateActivity.replaceFilterTokens(b1Args.getString(i)));
                            }
                        }
                    } else {
                        bArgs = mbit_VideoCreateActivity.systemLog.getJSONArray("b");
                        if (bArgs.length() > 0) {
                            for (int i = 0; i < bArgs.length(); i++) {
                                arrayList.add(mbit_VideoCreateActivity.replaceFilterTokens(bArgs.getString(i)));
                            }
                        }
                    }
                    JSONArray cArgs = mbit_VideoCreateActivity.systemLog.getJSONArray("c");
                    if (cArgs.length() > 0) {
                        for (int i = 0; i < cArgs.length(); i++) {
                            arrayList.add(mbit_VideoCreateActivity.replaceFilterTokens(cArgs.getString(i)));
                        }
                    }
                    JSONArray dArgs = mbit_VideoCreateActivity.systemLog.getJSONArray("d");
                    if (dArgs.length() > 0) {
                        for (int i = 0; i < dArgs.length(); i++) {
                            arrayList.add(mbit_VideoCreateActivity.replaceFilterTokens(dArgs.getString(i)));
                        }
                    }
                    // Selects the fastest encoder preset. It comes just before the output path,
                    // which is the last argument.
                    arrayList.add("-preset");
                    arrayList.add("ultrafast");
                    arrayList.add(mbit_VideoCreateActivity.outputPath);
                    mbit_VideoCreateActivity.runFfmpeg((String[]) arrayList.toArray(new String[arrayList.size()]));
                } catch (Throwable th) {
                    Log.e("JSONParser>>>", Log.getStackTraceString(th));
                    Toast.makeText(getApplicationContext(), "Could not create the video", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }
    }

    public boolean videoCreated = false;
    public boolean watermarkEnabled = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mbit_activity_videocreate);
        // The banner is requested only when a network connection is active. Any exception it
        // throws is printed and ignored.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            try {
                 Utils.showBanner(Mbit_VideoCreateActivity.this, findViewById(R.id.adLayout) , findViewById(R.id.adsroot) );

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        metrics = getResources().getDisplayMetrics();
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        // Output goes to a folder named after the app at the external storage root, with the
        // output subfolder inside it. Both are created if missing.
        appDir = new File(Environment.getExternalStorageDirectory(), getResources().getString(R.string.app_name));
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        outputDir = new File(appDir, getResources().getString(R.string.output));
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        ArrayList<String> selectedImages = Mbit_Preview_Activity.selectedImages;
        // Copying means the blanks appended by the background task do not change the shared static
        // list.
        imagePaths = new ArrayList<>(selectedImages);
        ffmpeg = FFmpeg.getInstance(this);
        ffmpeg.isSupported();
        // Read from the static field set by Mbit_Preview_Activity, not from the folder_path extra.
        folderPath = Mbit_Preview_Activity.videoFolderPath;
        // With no folder path, inputDir stays null and no video is made.
        if (folderPath != null) {
            inputDir = new File(folderPath);
        }
        VideoCreateTask videoCreateTask = new VideoCreateTask();
        videoCreateTask.execute();

        // Assigned after execute(). Its first use is in progress callbacks of the FFmpeg run,
        // which starts from onPostExecute on the main thread after onCreate returns.
        percentageText = findViewById(R.id.tvPercentage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Logs each argument, then hands the array to the FFmpeg library, which reports results
     * through the handler callbacks. An exception thrown while starting is only printed, leaving
     * the screen open with no progress.
     */
    public void runFfmpeg(String[] command) {

        for (String str : command) {
            Log.e("execFFmpegBinary: ", str + "");
        }
        try {
            ffmpeg.execute(command, new ExecuteBinaryResponseHandler() {
                @Override
                public void onFailure(String str) {
                    Log.e(" FFMPEG Failed :", str);
                    // A failed run shows a toast and closes this screen.
                    Toast.makeText(getApplicationContext(), "Could not create the video", Toast.LENGTH_SHORT).show();
                    finish();

                }

                @Override
                public void onFinish() {
                    Log.d("Finish", "Video finished");

                }

                @Override
                public void onProgress(String str) {
                    try {
                        Log.e(" FFMPEG onProgress :", str);
                        // Elapsed encoding time reported by FFmpeg, e.g. "time=00:00:05.20"
                        String time = new Scanner(str).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]*"), 0);
                        if (time == null) {
                            return;
                        }
                        try {
                            // Splits into hours, minutes and fractional seconds. A value with
                            // fewer than three parts throws, and the inner catch logs it.
                            String[] split = time.split(":");
                            // A zero length skips the update instead of producing Infinity.
                            if (durationSeconds != 0) {
                                try {
                                    // Example: time=00:00:12.00 with durationSeconds 30 gives 12 / 30
                                    // * 100 = 40. For 00:01:05.20 the result is 217, capped to
                                    // 100.
                                    float progress = (Integer.parseInt(split[0]) * 3600 + Integer.parseInt(split[1]) * 60 + Float.parseFloat(split[2])) / (float) durationSeconds * 100.0f;
                                    float percent = progress > 100.0f ? 100.0f : progress;
                                    String percentText = String.valueOf(percent);
                                    // For a progress of 40.0 the text is "40.0", and the substring
                                    // up to the point keeps "40".
                                    percentageText.setText(percentText.substring(0, percentText.indexOf(".")) + " %");
                                    Log.d("FFMPEG_PROGRESS: ", "=======PROGRESS======== " + percent);
                                } catch (Exception e) {
                                    Log.e("=))=11:", e.getMessage());
                                }
                            }
                        } catch (Exception e2) {
                            Log.e("=))=22:", e2.getMessage());
                        }
                    } catch (Exception e3) {
                        Log.e("=))=33:", e3.getMessage());
                    }


                }

                @Override
                public void onSuccess(String str) {
                    Log.d("Success", "Video completed");
                    // Marks success so that a later onPostExecute does not build the command
                    // again. It then opens the player with outputPath and closes this screen.
                    videoCreated = true;
                    Toast.makeText(getApplicationContext(), "VIDEO CREATED...", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Mbit_VideoCreateActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("videoPath", outputPath);
                    startActivity(intent);
                    finish();


                }

                @Override
                public void onStart() {
                    Log.e("strt", "");
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Expands the placeholder tokens used in the template's FFmpeg arguments
    public String replaceFilterTokens(String strToken) {
        String x = strToken.replace("{pythoncomplex}", "filter_complex")
                .replace("{pythonmerge}", "alphamerge")
                .replace("{pythono}", "overlay")
                .replace("{pythonz}", "zoom")
                .replace("{pythonf}", "fade")
                .replace("{system}", "-filter_complex")
                .replace("{systembeta}", "alphamerge")
                .replace("{sarlog}", "setsar")
                .replace("{alphaversion}", "zoompan")
                .replace("{scancode}", "fade")
                .replace("{syscon}", "concat")
                .replace("{logdash}", "overlay")
                .replace("{dashcode}", "-map");
        return x;
    }
}
