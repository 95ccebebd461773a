// Stand-in for the downloader library: the description of a download.
package com.downloader.request;

/** What to download and where to save it. */
public class DownloadRequestBuilder {
    public String url;
    public String dirPath;
    public String fileName;

    public DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** The request for this download. */
    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
