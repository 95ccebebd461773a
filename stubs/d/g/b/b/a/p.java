// Stand-in for the Google ad service: never fills.
package d.g.b.b.a;

/** Video options. */
public class p {

    /** Builds video options. */
    public static class a {
        public boolean a;

        public p a() {
            return new p();
        }
    }
}
