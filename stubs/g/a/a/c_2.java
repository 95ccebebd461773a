// Stand-in for the FFmpeg wrapper library: callbacks for one ffmpeg run.
package g.a.a;

/** Receives the events of one ffmpeg run, on the main thread. */
public interface c_2 {
    /** Called before the run starts. */
    void onStart();

    /** Called for each progress line. */
    void c(String line);

    /** Called on success with all output. */
    void d(String output);

    /** Called on failure with all output. */
    void a(String output);

    /** Called when the run is finished. */
    void b();
}
