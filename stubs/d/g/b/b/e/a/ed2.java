// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

import android.content.Context;

/** Makes loader builders for one ad unit. */
public class ed2 {

    public ed2(wc2 client, Context context, String adUnitId, q9 adapterCreator) {
    }

    /** Returns a new loader builder (a pd2). */
    public Object b(Context context, boolean flag) {
        return new pd2();
    }
}
