/*
 * Drives the music-bit screens from end to end under Robolectric with real media. Template folders
 * and photos are made with ffmpeg through TestSupport, and a template zip is served from a local
 * HTTP server. The list, preview, crop and create activities are then started with the intents
 * each one sends to the next. Static fields on those activities and on Utils carry state between
 * screens and between tests, so setUp clears them and each test sets the paths it needs before
 * starting an activity. The other tests check single helpers: token replacement, extension
 * removal, EXIF rotation and progress parsing.
 */
package org.Calvator.WhatsApp.Status;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.shared.player.state.PlayerState;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler;
import nl.bravobit.ffmpeg.FFmpeg;

import org.Calvator.WhatsApp.Status.Activity.VideoPlayerActivity;
import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.Calvator.WhatsApp.Status.MusicBit.ImageCrop_Activity;
import org.Calvator.WhatsApp.Status.MusicBit.Mbit_Preview_Activity;
import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoCreateActivity;
import org.Calvator.WhatsApp.Status.MusicBit.Mbit_VideoListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicalBitTest {

    // One photo over the background video for one second: d[2] ("1") is the value of -t
    private static final String SYSTEM_LOG = "{\"images\":[{\"prefix\":[\"-loop\",\"1\",\"-t\",\"1\",\"-i\"],\"postfix\":[],\"w\":90}],"
            + "\"initial_inputs\":[{\"prefix\":[\"-i\"],\"name\":\"background_video\",\"postfix\":[]}],"
            + "\"a\":[\"{system}\",\"[0:v]scale=90:160,setsar=1[img];[1:v][img]overlay=45:80[v]\"],"
            + "\"b\":[\"{dashcode}\",\"[v]\"],\"b1\":[\"{dashcode}\",\"[v]\"],"
            + "\"c\":[\"-pix_fmt\",\"yuv420p\"],\"d\":[\"-an\",\"-t\",\"1\"]}";

    /**
     * Each test gets a fresh folder that JUnit deletes afterwards, so media made there needs no
     * cleanup.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final String appName = context.getString(R.string.app_name);
    /**
     * The top-most folders under the literal storage path that did not exist before the test;
     * tearDown deletes them.
     */
    private final List<File> made = new ArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() {
        // These statics outlive one activity and one test, so every test starts with an empty
        // list, no cropped bitmap and no dialog.
        Mbit_Preview_Activity.selectedImages = new ArrayList<>();
        Mbit_Preview_Activity.rotatedBitmap = null;
        Utils.loadingDialog = null;
        // What the list screen may make under the literal /storage/emulated/0/<app_name>/, removed afterwards
        for (String path : new String[]{"party", "ZIP/video.zip"}) {
            File missing = null;
            // Walks up from the target while each level is missing, so missing ends as the highest
            // absent ancestor. If <app_name> itself is absent, that whole folder is recorded. If
            // the target already exists, nothing is recorded, so files that were there before the
            // test are never removed.
            for (File f = new File("/storage/emulated/0/" + appName, path); f != null && !f.exists(); f = f.getParentFile()) {
                missing = f;
            }
            if (missing != null) {
                made.add(missing);
            }
        }
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops the server at once, which frees its port for the next test.
            server.stop(0);
        }
        made.forEach(MusicalBitTest::delete);
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        // listFiles returns null for a plain file, which ends the recursion; children are deleted
        // first because a directory that still has contents cannot be deleted.
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
        f.delete();
    }

    // The template folder <dir>/party as a template zip holds it
    private File template(File dir) throws Exception {
        File t = new File(dir, "party");
        TestSupport.ffmpeg(new File(t, "party.png"), "-f", "lavfi", "-i", "color=red:size=90x160", "-frames:v", "1");
        TestSupport.ffmpeg(new File(t, "party.mp4"), "-f", "lavfi", "-i", "testsrc=size=90x160:rate=25", "-t", "1", "-pix_fmt", "yuv420p");
        // The file has no extension, so -f mp4 tells ffmpeg which container to write; its 180x320
        // is twice the template's size in each direction.
        TestSupport.ffmpeg(new File(t, "background_video"), "-f", "lavfi", "-i", "testsrc=size=180x320:rate=25", "-t", "1", "-pix_fmt", "yuv420p", "-f", "mp4");
        // The JSON centres the 90x160 photo on the 180x320 background: (180-90)/2 = 45 and
        // (320-160)/2 = 80. {system} and {dashcode} are the tokens that replaceFilterTokens turns
        // into -filter_complex and -map.
        Files.write(new File(t, "system_log").toPath(), SYSTEM_LOG.getBytes(UTF_8));
        return t;
    }

    private File photo(String name) throws Exception {
        // A 320x240 landscape frame, so cropping it to the template's 9:16 is a real change.
        return TestSupport.ffmpeg(new File(tmp.getRoot(), name), "-f", "lavfi", "-i", "testsrc=size=320x240", "-frames:v", "1");
    }

    private File external(int folder) {
        // Same layout as Utils.storageFolder: <external storage>/<app_name>/<resource string>.
        return new File(Environment.getExternalStorageDirectory(), appName + "/" + context.getString(folder));
    }

    @Test
    public void listDownloadsTheTemplateAndOpensItsPreview() throws Exception {
        File zip = new File(tmp.newFolder("server"), "musicbit/party.zip");
        File folder = template(tmp.newFolder("made"));
        zip.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The directory entry and the party/ prefix make the zip unpack into a party folder,
            // which the system_log check further down relies on.
            out.putNextEntry(new ZipEntry("party/"));
            for (File f : folder.listFiles()) {
                out.putNextEntry(new ZipEntry("party/" + f.getName()));
                Files.copy(f.toPath(), out);
            }
        }
        server = TestSupport.startServer(zip.getParentFile().getParentFile());
        // A leftover entry, so the last assertion can show that opening the preview empties the
        // list.
        Mbit_Preview_Activity.selectedImages.add("an earlier template's photo");
        Mbit_VideoListActivity list = Robolectric.buildActivity(Mbit_VideoListActivity.class).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().contains(Utils.loadingDialog));
        RecyclerView grid = list.findViewById(R.id.rv_musicbit_videos);
        // Waits until the one template has loaded and its row is laid out, so there is a child to
        // click.
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);
        assertFalse(Utils.loadingDialog.isShowing());
        grid.getChildAt(0).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        assertNotNull(preview.findViewById(R.id.rlAdvertisement));
        preview.findViewById(R.id.btnDownload).performClick();
        // The download shows the list's own progressDialog, not Utils.loadingDialog.
        assertTrue(list.progressDialog.isShowing());
        TestSupport.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertFalse(list.progressDialog.isShowing());
        // Equal lengths show that the whole zip was saved before the preview opened.
        assertEquals(zip.length(), new File(Mbit_VideoListActivity.zipFilePath).length());
        assertTrue(new File(Mbit_VideoListActivity.appFolderPath, "party/system_log").isFile());
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Mbit_Preview_Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("party", opened.getStringExtra("video_name"));
        Robolectric.buildActivity(Mbit_Preview_Activity.class, opened).setup();
        // appFolderPath ends in a separator, so the template video path is appFolderPath followed
        // by party/party.mp4.
        assertEquals(Mbit_VideoListActivity.appFolderPath + "party/party.mp4", PlayerState.videoPath);
        assertTrue(Mbit_Preview_Activity.selectedImages.isEmpty());
    }

    @Test
    public void previewPicksCropsAndGoesOnToCreate() throws Exception {
        // The trailing slash matters because the path is joined by plain concatenation, as the
        // previous test's player path shows.
        Mbit_VideoListActivity.appFolderPath = tmp.getRoot() + "/";
        template(tmp.getRoot());
        String photo = photo("photo.jpg").getAbsolutePath();
        Intent start = new Intent(context, Mbit_Preview_Activity.class).putExtra("video_name", "party");
        Mbit_Preview_Activity preview = Robolectric.buildActivity(Mbit_Preview_Activity.class, start).setup().get();
        assertTrue(PlayerState.videoPath.endsWith("party.mp4"));
        preview.findViewById(R.id.iv_add_img).performClick();
        IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        // 678 is the gallery request; the crop comes back under 456.
        assertEquals(678, pick.requestCode);
        // true is the gallery that gives a file path; the second pick below uses false.
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, TestSupport.galleryPick(photo, true));
        IntentForResult crop = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(456, crop.requestCode);
        assertEquals(ImageCrop_Activity.class.getName(), crop.intent.getComponent().getClassName());
        ImageCrop_Activity cropper = Robolectric.buildActivity(ImageCrop_Activity.class, crop.intent).setup().get();
        // 600 ms of main-looper time lets the cropper finish loading and close its progress
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(cropper.progressDialog.isShowing());
        cropper.findViewById(R.id.btn_crop).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        assertTrue(cropper.isFinishing());
        Intent result = shadowOf(cropper).getResultIntent();
        // The first slot is saved as IMG_0.jpg in the temp_images folder.
        File saved = new File(external(R.string.temp_images), "IMG_0.jpg");
        assertEquals(saved.getAbsolutePath(), result.getStringExtra("crop_image"));
        assertEquals(0, result.getIntExtra("position", -1));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        // The 320x240 photo must come out at the 90x160 template's 9:16 ratio, within 0.02 to
        // allow for rounding.
        assertEquals(9 / 16f, image.getWidth() / (float) image.getHeight(), 0.02);
        shadowOf(preview).receiveResult(crop.intent, Activity.RESULT_OK, result);
        // Handing the crop result back fills slot 0 with the saved file.
        assertEquals(Collections.singletonList(saved.getAbsolutePath()), Mbit_Preview_Activity.selectedImages);
        // A second photo, from a gallery that gives no path, goes to the next slot
        preview.findViewById(R.id.iv_add_img).performClick();
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, TestSupport.galleryPick(photo, false));
        Intent second = shadowOf(preview).getNextStartedActivityForResult().intent;
        // create() alone is enough to read the position that the preview sent: slot 1, because
        // slot 0 is taken.
        assertEquals(1, Robolectric.buildActivity(ImageCrop_Activity.class, second).create().get().position);
        preview.findViewById(R.id.img_done).performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(Mbit_VideoCreateActivity.class.getName(), next.getComponent().getClassName());
        // folder_path is the template folder with no trailing separator.
        assertEquals(new File(tmp.getRoot(), "party").getPath(), next.getStringExtra("folder_path"));
    }

    @Test
    public void createRunsFfmpegAndOpensThePlayer() throws Exception {
        // The create screen reads this static path, and the intent extra carries the same value.
        Mbit_Preview_Activity.videoFolderPath = template(tmp.getRoot()).getAbsolutePath();
        Mbit_Preview_Activity.selectedImages.add(photo("photo.jpg").getAbsolutePath());
        Intent start = new Intent(context, Mbit_VideoCreateActivity.class).putExtra("folder_path", Mbit_Preview_Activity.videoFolderPath);
        Mbit_VideoCreateActivity create = Robolectric.buildActivity(Mbit_VideoCreateActivity.class, start).setup().get();
        // ffmpeg runs off the main thread, so the test polls until the player has been started.
        TestSupport.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent player = shadowOf(create).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        File video = new File(player.getStringExtra("videoPath"));
        assertEquals(external(R.string.output), video.getParentFile());
        assertTrue(video.getName(), video.getName().matches("Video_\\d+\\.mp4"));
        assertTrue(video.length() > 0);
        String percent = ((TextView) create.findViewById(R.id.tvPercentage)).getText().toString();
        assertTrue(percent, percent.matches("\\d+ %"));
        // The 1 comes from the template's -t value, which is also what the percentage is measured
        // against.
        assertEquals(1, create.durationSeconds);
        assertTrue(create.isFinishing());
        // Setting up the player with that intent checks that it starts on the new file.
        Robolectric.buildActivity(VideoPlayerActivity.class, player).setup();
    }

    @Test
    public void filterTokensBecomeFfmpegWords() {
        Mbit_VideoCreateActivity create = Robolectric.buildActivity(Mbit_VideoCreateActivity.class).get();
        // The tokens map as follows: {system} to -filter_complex, {systembeta} to alphamerge,
        // {dashcode} to -map, {sarlog} to setsar, {scancode} to fade and {logdash} to overlay. All
        // of them are replaced when they appear in one string.
        assertEquals("-filter_complex", create.replaceFilterTokens("{system}"));
        assertEquals("alphamerge", create.replaceFilterTokens("{systembeta}"));
        assertEquals("-map", create.replaceFilterTokens("{dashcode}"));
        assertEquals("[0:v]setsar=1,fade[a];[a][1:v]overlay,alphamerge",
                create.replaceFilterTokens("[0:v]{sarlog}=1,{scancode}[a];[a][1:v]{logdash},{systembeta}"));
    }

    @Test
    public void removeExtensionDropsTheExtension() {
        // Both null and the empty string give null, not an empty name.
        assertNull(Mbit_VideoListActivity.removeExtension(null));
        assertNull(Mbit_VideoListActivity.removeExtension(""));
        assertEquals("clip", Mbit_VideoListActivity.removeExtension("clip.mp4"));
    }

    @Test
    public void exifOrientationGivesTheRotation() throws Exception {
        File plain = photo("plain.jpg");
        File turned = photo("turned.jpg");
        ExifInterface exif = new ExifInterface(turned.getPath());
        // EXIF orientation 6 means the image must be turned 90 degrees clockwise to display
        // upright; a file with no tag gives 0.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Mbit_Preview_Activity preview = Robolectric.buildActivity(Mbit_Preview_Activity.class).get();
        assertEquals(90, preview.getExifRotation(turned.getPath()));
        assertEquals(0, preview.getExifRotation(plain.getPath()));
    }

    @Test
    public void progressLinesShowThePercentOfTheLength() throws Exception {
        // There is no template folder, so the create task started by setup fails.
        Mbit_Preview_Activity.videoFolderPath = null;
        Mbit_VideoCreateActivity create = Robolectric.buildActivity(Mbit_VideoCreateActivity.class).setup().get();
        // The create task (no template here) is done once a later task on its executor runs
        CountDownLatch after = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time and in order, so this one runs only after the
        // create task.
        AsyncTask.SERIAL_EXECUTOR.execute(after::countDown);
        assertTrue(after.await(30, TimeUnit.SECONDS));
        // The task's result is posted to the main looper, and idling delivers it along with the
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Could not create the video", ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());
        ExecuteBinaryResponseHandler[] handler = new ExecuteBinaryResponseHandler[1];
        // This FFmpeg only records the handler, so the test can feed progress lines in by hand.
        create.ffmpeg = new FFmpeg() {
            @Override
            public void execute(String[] args, ExecuteBinaryResponseHandler h) {
                handler[0] = h;
            }
        };
        create.runFfmpeg(new String[]{"-version"});
        TextView text = create.findViewById(R.id.tvPercentage);
        create.durationSeconds = 10;
        // The time 00:00:05.00 is 5 s of a 10 s video, so 5 / 10 gives 50 %.
        handler[0].onProgress("frame=  125 fps=0.0 q=0.0 size=0kB time=00:00:05.00 bitrate=N/A");
        assertEquals("50 %", text.getText().toString());
        // 65 s of 10 s would be 650 %, but the display stops at 100 %.
        handler[0].onProgress("time=00:01:05.00");
        assertEquals("100 %", text.getText().toString());
        create.durationSeconds = 0;
        // With a length of zero, any progress shows 100 % instead of failing on the division.
        handler[0].onProgress("time=00:00:01.00");
        assertEquals("100 %", text.getText().toString());
    }

    @Test
    public void doneWithAMissingImageSaysSo() {
        Mbit_VideoListActivity.appFolderPath = tmp.getRoot() + "/";
        // An empty path counts as a slot with no picked image.
        Mbit_Preview_Activity.selectedImages.add("");
        Intent start = new Intent(context, Mbit_Preview_Activity.class).putExtra("video_name", "party");
        Mbit_Preview_Activity preview = Robolectric.buildActivity(Mbit_Preview_Activity.class, start).setup().get();
        preview.findViewById(R.id.img_done).performClick();
        assertEquals("Please Select All Images First", ShadowToast.getTextOfLatestToast());
        // The toast is the only effect: nothing is started and the preview stays open.
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
        preview.findViewById(R.id.iv_add_img).performClick();
        // A pick pointing at a file that does not exist is refused before the crop screen starts.
        shadowOf(preview).receiveResult(shadowOf(preview).getNextStartedActivityForResult().intent, Activity.RESULT_OK, TestSupport.galleryPick(tmp.getRoot() + "/gone.jpg", true));
        assertEquals("Could not open the image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivityForResult());
    }

    @Test
    public void cropBackCancels() {
        // With no picked photo (the app was restarted) there is nothing to crop
        assertTrue(Robolectric.buildActivity(ImageCrop_Activity.class).setup().get().isFinishing());
        // With a bitmap to crop, the screen stays open until back is pressed.
        Mbit_Preview_Activity.rotatedBitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        ImageCrop_Activity crop = Robolectric.buildActivity(ImageCrop_Activity.class).setup().get();
        crop.onBackPressed();
        // Back finishes the screen with RESULT_CANCELED and no crop.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void aFailedListClosesTheLoadingAndSaysSo() throws Exception {
        // Port 0 lets the system choose a free port. Closing the socket leaves nothing listening
        // there, so the list request is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            AppController.apiBaseUrl = "http://localhost:" + closed.getLocalPort();
        }
        Mbit_VideoListActivity list = Robolectric.buildActivity(Mbit_VideoListActivity.class).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().contains(Utils.loadingDialog));
        // The failure path must close the shared loading dialog, and the wait fails if the dialog
        // stays up.
        TestSupport.waitFor(() -> !Utils.loadingDialog.isShowing());
        assertEquals("Could not load the videos", ShadowToast.getTextOfLatestToast());
        assertTrue(list.videoList.isEmpty());
    }
}
