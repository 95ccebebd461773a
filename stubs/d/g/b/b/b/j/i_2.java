// Stand-in for the Google ad service: never fills.
package d.g.b.b.b.j;

import android.util.Log;

/** Small checks and logging helpers. */
public class i_2 {
    /** Returns obj, or throws NullPointerException(message) when it is null. */
    public static <T> T l(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /** Logs a warning. */
    public static void z2(String message, Throwable e) {
        Log.w("Ads", message, e);
    }

    /** Logs a warning. */
    public static void s2(String message, Throwable e) {
        Log.w("Ads", message, e);
    }
}
