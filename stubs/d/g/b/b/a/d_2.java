// Stand-in for the Google ad service: never fills.
package d.g.b.b.a;

import java.util.HashSet;

/** The ad request. */
public class d_2 {
    public final HashSet<String> d = new HashSet<>();

    /** Builds an ad request. */
    public static class a {
        public final d_2 a = new d_2();

        public d_2 b() {
            return a;
        }
    }
}
