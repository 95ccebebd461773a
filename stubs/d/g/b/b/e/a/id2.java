// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

/** Holds the shared ad client. */
public class id2 {
    public static final id2 j = new id2();
    public final wc2 b = new wc2();
}
