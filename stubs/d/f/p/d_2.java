// Stand-in for the downloader library: the description of a download.
package d.f.p;

/** What to download and where to save it. */
public class d_2 {
    public String url;
    public String dirPath;
    public String fileName;

    public d_2(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }
}
