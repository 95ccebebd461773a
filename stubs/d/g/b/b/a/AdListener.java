// Stand-in for the Google ad service: never fills.
package d.g.b.b.a;

/** Receives ad load results. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
