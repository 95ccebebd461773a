// Stand-in for the downloader library: downloads a URL to a file over HTTP.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** One download request. */
public class DownloadRequest {
    private final DownloadRequestBuilder request;
    /** Progress listener, may be null. */
    private OnProgressListener progressListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    DownloadRequest(DownloadRequestBuilder request) {
        this.request = request;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    /** Starts the download in the background, reporting to the listener on the main thread. */
    public void start(final OnDownloadListener listener) {
        // Starts a bare thread and returns no id, so this download cannot be paused or cancelled,
        // unlike the library's start.
        new Thread(() -> {
            File dir = new File(request.dirPath);
            File target = new File(dir, request.fileName);
            File temp = new File(dir, request.fileName + ".part");
            try {
                dir.mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                connection.setRequestMethod("GET");
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("HTTP " + code + " for " + request.url);
                }
                final long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(temp)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final long soFar = done;
                        final OnProgressListener progress = progressListener;
                        if (progress != null) {
                            main.post(() -> progress.onProgress(soFar, total));
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                target.delete();
                if (!temp.renameTo(target)) {
                    throw new IOException("Cannot rename " + temp + " to " + target);
                }
                main.post(listener::onDownloadComplete);
            } catch (IOException e) {
                temp.delete();
                // The listener gets only the message text here, while the library's onError
                // receives an Error object.
                final String message = String.valueOf(e.getMessage());
                main.post(() -> listener.onError(message));
            }
        }).start();
    }
}
