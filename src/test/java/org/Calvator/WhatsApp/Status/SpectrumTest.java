/*
 * Drives the spectrum flow under Robolectric: a category grid loaded from a local HTTP server, a
 * preview screen that downloads a theme, and a photo screen that renders a video. setUp writes
 * short ffmpeg clips into a served folder, plus one photo kept outside it, and then starts the
 * server, which also repoints AppController.apiBaseUrl; tearDown stops it. Tests move from screen
 * to screen by taking the next started intent from Robolectric and building that activity from it.
 * Loads and downloads report back through the main looper, so tests poll with TestSupport.waitFor
 * instead of asserting at once.
 */
package org.Calvator.WhatsApp.Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.video.status.maker.adapter.VideoAdapter;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.Calvator.WhatsApp.Status.Activity.ImageSelectActivity;
import org.Calvator.WhatsApp.Status.Activity.PreviewActivity;
import org.Calvator.WhatsApp.Status.Activity.SpectrumVideoActivity;
import org.Calvator.WhatsApp.Status.Activity.VideoListActivity;
import org.Calvator.WhatsApp.Status.Activity.VideoPlayerActivity;
import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.Calvator.WhatsApp.Status.CommonData.Utils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpectrumTest {

    /**
     * The rule deletes the folder after each test, so every test starts with a fresh served tree.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * root is what the server serves; photo sits beside it, not inside it, and is only handed to
     * the gallery.
     */
    private File root, photo;
    /**
     * Null once a test has stopped the server itself, so tearDown does not stop it twice.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        root = tmp.newFolder("server");
        // One clip per category, so the love grid ends up with exactly one item, which spectrum()
        // waits for.
        clip("love", "a", "red");
        clip("birthday", "b", "blue");
        // The lavfi colour source with one frame gives a single solid 90x160 picture.
        photo = TestSupport.ffmpeg(new File(tmp.getRoot(), "photo.jpg"), "-f", "lavfi", "-i", "color=c=green:s=90x160", "-frames:v", "1");
        server = TestSupport.startServer(root);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Each clip is written twice under spectrum/<category>: an opaque 1-second mp4 and a
     * half-transparent VP9 webm with an alpha plane; the preview gets both URLs and downloads the
     * webm as its theme.
     */
    private void clip(String category, String name, String color) throws Exception {
        File dir = new File(root, "spectrum/" + category);
        TestSupport.ffmpeg(new File(dir, name + ".mp4"), "-f", "lavfi", "-i", "color=c=" + color + ":s=180x320:d=1", "-pix_fmt", "yuv420p");
        TestSupport.ffmpeg(new File(dir, name + ".webm"), "-f", "lavfi", "-i", "color=c=" + color + "@0.5:s=180x320:d=1,format=yuva420p", "-c:v", "libvpx-vp9");
    }

    /**
     * Returns -1 when no adapter was ever set, which keeps that case apart from an empty list (0);
     * the failure tests expect -1.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so this can follow each start
        // only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Building from the same intent passes its extras on; setup runs create, start and resume.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String name(RecyclerView list, int position) {
        // Throws ClassCastException if the list holds any adapter other than VideoAdapter.
        return ((VideoAdapter) list.getAdapter()).videoList.get(position).name;
    }

    private SpectrumVideoActivity spectrum() throws Exception {
        SpectrumVideoActivity screen = Robolectric.buildActivity(SpectrumVideoActivity.class).setup().get();
        // The shared loading dialog must already be showing right after setup, before the fetch
        // has finished.
        assertSame(Utils.loadingDialog, ShadowDialog.getLatestDialog());
        TestSupport.waitFor(() -> count(screen.videoRecycler) == 1);
        assertFalse(Utils.loadingDialog.isShowing());
        return screen;
    }

    private PreviewActivity preview() throws Exception {
        SpectrumVideoActivity screen = spectrum();
        RecyclerView list = screen.videoRecycler;
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Position 0 is love/a, the only item in the grid.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return follow(screen, PreviewActivity.class);
    }

    private File theme() {
        // The file that the later asserts expect the preview to save a.webm to and to store in
        // themeVideoPath.
        return new File(Utils.storageFolder(".Themes") + "a.webm");
    }

    // The love grid fills from the server, and the birthday button opens the birthday list
    @Test
    public void listsLoveThenBirthday() throws Exception {
        SpectrumVideoActivity screen = spectrum();
        assertEquals("a", name(screen.videoRecycler, 0));
        screen.findViewById(R.id.llBirthday).performClick();
        // peek leaves the intent queued, so follow can still check and consume it afterwards.
        Intent next = shadowOf(screen).peekNextStartedActivity();
        assertEquals("birthday", next.getStringExtra("category"));
        assertEquals("AdMob", next.getStringExtra("adType"));
        assertEquals("spectrum", next.getStringExtra("video_type"));
        VideoListActivity list = follow(screen, VideoListActivity.class);
        // The list screen makes its own request for the birthday category, so it has to be waited
        // for separately.
        TestSupport.waitFor(() -> count(list.videoRecycler) == 1);
        assertEquals("b", name(list.videoRecycler, 0));
        assertFalse(Utils.loadingDialog.isShowing());
    }

    // A grid item opens its preview, and Create downloads the theme behind a progress dialog, then goes on
    @Test
    public void previewDownloadsThemeThenSelectsImage() throws Exception {
        PreviewActivity preview = preview();
        // apiBaseUrl holds this test's port, set by startServer; the path mirrors the folder
        // layout under root.
        String base = AppController.apiBaseUrl + "/spectrum/love/a";
        assertEquals(base + ".mp4", preview.getIntent().getStringExtra("videoUrl"));
        assertEquals(base + ".webm", preview.getIntent().getStringExtra("webmUrl"));
        // Nothing is cached yet, so Create has to download.
        assertFalse(theme().exists());
        preview.findViewById(R.id.btnCreateVideo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The views are looked up while the dialog is open, so they can still be read after it is
        // dismissed.
        TextView percent = dialog.findViewById(R.id.tvPercentage);
        ProgressBar bar = dialog.findViewById(R.id.progressBar);
        TestSupport.waitFor(preview::isFinishing);
        assertFalse(dialog.isShowing());
        assertEquals("100 %", percent.getText().toString());
        assertEquals(100, bar.getProgress());
        assertEquals(theme().getAbsolutePath(), AppController.themeVideoPath);
        // An equal length with the served file shows the whole download was written under the
        // final name.
        assertEquals(new File(root, "spectrum/love/a.webm").length(), theme().length());
        follow(preview, ImageSelectActivity.class);
    }

    // A picked photo under the theme becomes an mp4 that the player is opened with
    @Test
    public void selectedImageMakesVideoForPlayer() throws Exception {
        // Pointing themeVideoPath straight at the served webm skips the preview and download
        // steps.
        AppController.themeVideoPath = new File(root, "spectrum/love/a.webm").getAbsolutePath();
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        select.findViewById(R.id.btnSelectImage).performClick();
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // With false the gallery row carries no path, so the screen must read the photo's bytes
        // through openFile.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, TestSupport.galleryPick(photo.getAbsolutePath(), false));
        // This text is checked right after the result arrives, before any looper idling, so it is
        // set before rendering starts.
        assertEquals("Creating video...", select.statusText.getText().toString());
        TestSupport.waitFor(select::isFinishing);
        Intent play = shadowOf(select).peekNextStartedActivity();
        File video = new File(play.getStringExtra("videoPath"));
        assertTrue(video.getName().endsWith(".mp4"));
        assertTrue(video.length() > 0);
        follow(select, VideoPlayerActivity.class);
    }

    // A theme already downloaded opens the photo screen at once, with no download dialog
    @Test
    public void cachedThemeSkipsDownload() throws Exception {
        PreviewActivity preview = preview();
        // The copy goes in before the click, so the screen finds the theme already present.
        Files.copy(new File(root, "spectrum/love/a.webm").toPath(), theme().toPath());
        Dialog before = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.btnCreateVideo).performClick();
        // No dialog was created: the latest one is still the one from before the click.
        assertSame(before, ShadowDialog.getLatestDialog());
        // No waitFor here; the screen finishes within the click itself.
        assertTrue(preview.isFinishing());
        assertEquals(theme().getAbsolutePath(), AppController.themeVideoPath);
        follow(preview, ImageSelectActivity.class);
    }

    // With the server down the love list closes its dialog and says so
    @Test
    public void serverDownToasts() throws Exception {
        // Stopping the server before the screen is built makes its first request fail.
        server.stop(0);
        // Nulled so tearDown does not stop it again.
        server = null;
        SpectrumVideoActivity screen = Robolectric.buildActivity(SpectrumVideoActivity.class).setup().get();
        assertSame(Utils.loadingDialog, ShadowDialog.getLatestDialog());
        // The failure arrives asynchronously, so the test waits for any toast and then checks its
        // text.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load the love videos", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.loadingDialog.isShowing());
        assertEquals(-1, count(screen.videoRecycler));
    }

    // A category with no folder on the server (404) closes the dialog and says so
    @Test
    public void missingCategoryToasts() throws Exception {
        SpectrumVideoActivity screen = spectrum();
        // setUp made no spectrum/bgm folder, so the list's request for this category fails.
        screen.findViewById(R.id.llBgm).performClick();
        VideoListActivity list = follow(screen, VideoListActivity.class);
        // The list screen uses the same static loading dialog as the grid.
        assertSame(Utils.loadingDialog, ShadowDialog.getLatestDialog());
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load the bgm videos", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.loadingDialog.isShowing());
        assertEquals(-1, count(list.videoRecycler));
    }

    // A theme missing on the server closes the download dialog, says so and leaves no file
    @Test
    public void failedDownloadToasts() throws Exception {
        PreviewActivity preview = preview();
        // The webm is removed only after the preview has its URLs, so the failure hits the
        // download itself.
        assertTrue(new File(root, "spectrum/love/a.webm").delete());
        preview.findViewById(R.id.btnCreateVideo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Download failed"));
        // The downloader writes to a .part file and deletes it on error, and the target exists
        // only after a successful rename.
        assertFalse(theme().exists());
        assertFalse(preview.isFinishing());
        // Null means the preview started no other screen after the failure.
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
