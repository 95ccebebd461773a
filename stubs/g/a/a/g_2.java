// Stand-in for the FFmpeg wrapper library: runs the machine's ffmpeg program.
package g.a.a;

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
public class g_2 {
    private static g_2 instance;
    private Boolean available;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Returns the shared instance. */
    public static synchronized g_2 b(Context context) {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    /** Says whether `ffmpeg -version` exits 0 (the answer is cached). */
    public synchronized boolean c() {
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
    public void a(final String[] args, final c_2 handler) {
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
                    main.post(() -> handler.c(current));
                }
                final String all = out.toString();
                if (p.waitFor() == 0) {
                    main.post(() -> handler.d(all));
                } else {
                    main.post(() -> handler.a(all));
                }
            } catch (IOException | InterruptedException e) {
                final String message = String.valueOf(e.getMessage());
                main.post(() -> handler.a(message));
            }
            main.post(handler::b);
        }).start();
    }
}
