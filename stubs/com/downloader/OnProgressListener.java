// Stand-in for the downloader library: the progress callback.
package com.downloader;

/** Receives download progress on the main thread. */
public interface OnProgressListener {
    /** Bytes downloaded so far; totalBytes is -1 when unknown. */
    void onProgress(long bytesDone, long totalBytes);
}
