// Stand-in for the Google ad service: never fills.
package d.g.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import d.g.b.b.e.a.ic2;
import d.g.b.b.e.a.pd2;

/** The ad loader. */
public class c_2 {
    private final pd2 builder;

    public c_2(Context context, pd2 builder) {
        this.builder = builder;
    }

    /** Reports "no fill" to the ad listener on the main thread. */
    public void a(d_2 request) {
        final ic2 listener = builder.adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.a.onAdFailedToLoad(0));
        }
    }
}
