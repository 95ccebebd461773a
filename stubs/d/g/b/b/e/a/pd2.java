// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

import android.os.RemoteException;

/** The ad loader builder. */
public class pd2 {
    public final String adUnitId;
    public v3 nativeListener;
    public b1 options;
    public ic2 adListener;

    public pd2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the native-ad listener. */
    public void Y2(v3 listener) throws RemoteException {
        nativeListener = listener;
    }

    /** Sets the native ad options. */
    public void z4(b1 options) throws RemoteException {
        this.options = options;
    }

    /** Sets the ad listener. */
    public void s1(ic2 listener) throws RemoteException {
        adListener = listener;
    }

    /** Returns this builder. */
    public pd2 i5() throws RemoteException {
        return this;
    }
}
