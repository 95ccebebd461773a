// Stand-in for the video player library: the "prepared" callback.
package d.e.a.a.k;

/** Called when the video is ready to play. */
public interface d_2 {
    /** The video is ready to play. */
    void onPrepared();
}
