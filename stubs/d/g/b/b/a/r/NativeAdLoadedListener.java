// Stand-in for the Google ad service: never fills.
package d.g.b.b.a.r;

/** Receives a loaded native ad. */
public interface NativeAdLoadedListener {
    void onNativeAdLoaded(Object ad);
}
