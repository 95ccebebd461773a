// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

import d.g.b.b.a.r.NativeAdLoadedListener;

/** Wraps a native-ad listener. */
public class v3 {
    public final NativeAdLoadedListener a;

    public v3(NativeAdLoadedListener a) {
        this.a = a;
    }
}
