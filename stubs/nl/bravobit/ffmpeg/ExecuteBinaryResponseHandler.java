// Stand-in for the FFmpeg wrapper library: callbacks for one ffmpeg run.
package nl.bravobit.ffmpeg;

/** Receives the events of one ffmpeg run, on the main thread. */
public class ExecuteBinaryResponseHandler {
    /** Called before the run starts. */
    public void onStart() {
    }

    /** Called for each progress line. */
    public void onProgress(String line) {
    }

    /** Called on success with all output. */
    public void onSuccess(String output) {
    }

    /** Called on failure with all output. */
    public void onFailure(String output) {
    }

    /** Called when the run is finished. */
    public void onFinish() {
    }
}
