/*
 * Helpers shared by the test classes. startServer runs server.ApiServer on the given folder and
 * writes the bound port into AppController.apiBaseUrl, so it has to run before any screen is
 * built. waitFor is how tests let background threads finish, because their results only run once
 * the main looper is idled. ffmpeg builds media by running the external command and fails the test
 * on a non-zero exit. galleryPick registers Gallery and returns the result intent of a pick whose
 * content URI carries either a path column or only openable bytes.
 */
package org.Calvator.WhatsApp.Status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.Calvator.WhatsApp.Status.CommonData.AppController;
import org.robolectric.Robolectric;

import server.ApiServer;

/**
 * What the job tests share: the stand-in API server, waiting on the main looper, test media made by
 * the machine's ffmpeg, and a gallery that answers a pick with a file's path or bytes.
 */
public class TestSupport {

    // Starts the API server on the folder at a free port and points the app at it
    public static HttpServer startServer(File folder) throws Exception {
        HttpServer server = ApiServer.start(folder, 0);
        // The port is read back from the bound address rather than from the 0 passed in.
        AppController.apiBaseUrl = "http://localhost:" + server.getAddress().getPort();
        return server;
    }

    // Runs the main looper until the condition holds (background work posts its results there)
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 60-second deadline; fail throws an AssertionError, which ends the loop.
        long end = System.currentTimeMillis() + 60_000;
        // The condition is checked first, so one that is already true returns at once without
        // idling the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The sleep gives background threads time to run; idle then runs everything they have
            // posted to the main looper.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // Makes a test file with the machine's ffmpeg
    public static File ffmpeg(File out, String... args) throws Exception {
        // mkdirs creates nested category folders, since ffmpeg does not create missing
        // directories.
        out.getParentFile().mkdirs();
        // -y overwrites an existing output and -loglevel error quiets the log; the output path
        // goes last, after all options.
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error"));
        command.addAll(Arrays.asList(args));
        command.add(out.getAbsolutePath());
        // inheritIO puts ffmpeg's errors into the test output; start throws IOException if there
        // is no ffmpeg on the PATH.
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return out;
    }

    // The gallery's answer to a pick of the file at path; a gallery with no paths only gives its bytes
    public static Intent galleryPick(String path, boolean withPath) {
        // The provider is registered under the authority test.gallery each time this is called.
        Robolectric.setupContentProvider(Gallery.class, "test.gallery");
        return new Intent().setData(Uri.parse("content://test.gallery/photo").buildUpon().appendQueryParameter(withPath ? "path" : "file", path).build());
    }

    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // The single _data row holds the path parameter, or null when the URI carries file
            // instead.
            cursor.addRow(new Object[]{uri.getQueryParameter("path")});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only a file URI can be opened: with the path variant the parameter is null, and new
            // File(null) throws NullPointerException.
            return ParcelFileDescriptor.open(new File(uri.getQueryParameter("file")), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // The same type is returned for every URI.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
