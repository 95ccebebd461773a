// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

import android.os.RemoteException;

/** The ad loader builder. */
public class pd2 {
    public ic2 adListener;

    /** Sets the native-ad listener: no ad ever comes to it. */
    public void Y2(v3 listener) throws RemoteException {
    }

    /** Sets the native ad options: nothing reads them. */
    public void z4(b1 options) throws RemoteException {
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
