// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

/** Wraps native ad options. */
public class b1 {
    public final d.g.b.b.a.r.c_2 a;

    public b1(d.g.b.b.a.r.c_2 options) {
        this.a = options;
    }
}
