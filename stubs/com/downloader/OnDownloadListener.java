// Stand-in for the downloader library: the result callback.
package com.downloader;

/** Receives the result of a download on the main thread. */
public interface OnDownloadListener {
    /** The file was saved. */
    void onDownloadComplete();

    /** The download failed. */
    void onError(String error);
}
