// Stand-in for the FFmpeg wrapper library: runs the machine's ffmpeg program.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs the machine's ffmpeg program. */
public class FFmpeg {
    private static FFmpeg instance;
    private Boolean available;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Returns the shared instance. */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Says whether `ffmpeg -version` exits 0 (the answer is cached). */
    public synchronized boolean isSupported() {
        if (available == null) {
            try {
                Process p = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
                InputStream in = p.getInputStream();
                byte[] buf = new byte[8192];
                while (in.read(buf) != -1) {
                    // discard the output
                }
                available = p.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                available = false;
            }
        }
        return available;
    }

    /** Runs ffmpeg with the given arguments in the background, reporting to the handler. */
    public void execute(final String[] args, final ExecuteBinaryResponseHandler handler) {
        main.post(handler::onStart);
        new Thread(() -> {
            List<String> command = new ArrayList<>();
            command.add("ffmpeg");
            command.addAll(Arrays.asList(args));
            StringBuilder out = new StringBuilder();
            try {
                Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
                p.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    final String current = line;
                    out.append(line).append('\n');
                    main.post(() -> handler.onProgress(current));
                }
                final String all = out.toString();
                if (p.waitFor() == 0) {
                    main.post(() -> handler.onSuccess(all));
                } else {
                    main.post(() -> handler.onFailure(all));
                }
            } catch (IOException | InterruptedException e) {
                final String message = String.valueOf(e.getMessage());
                main.post(() -> handler.onFailure(message));
            }
            main.post(handler::onFinish);
        }).start();
    }
}
