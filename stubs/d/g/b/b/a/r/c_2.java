// Stand-in for the Google ad service: never fills.
package d.g.b.b.a.r;

import d.g.b.b.a.p;

/** Native ad options. */
public class c_2 {

    /** Builds native ad options. */
    public static class a {
        public p e;

        public c_2 a() {
            return new c_2();
        }
    }
}
