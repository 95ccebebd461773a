// Stand-in for the Google ad service: never fills.
package d.g.b.b.a;

/** Video options. */
public class p {
    public final boolean a;

    private p(a builder) {
        this.a = builder.a;
    }

    /** Builds video options. */
    public static class a {
        public boolean a;

        public p a() {
            return new p(this);
        }
    }
}
