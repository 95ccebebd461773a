// Stand-in for the downloader library: the result callback.
package d.f.p;

/** Receives the result of a download on the main thread. */
public interface OnDownloadListener {
    /** The file was saved. */
    void onDownloadComplete();

    /** The download failed. */
    void onError(String error);
}
