// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

/** Wraps an ad listener. */
public class ic2 {
    public final d.g.b.b.a.AdListener a;

    public ic2(d.g.b.b.a.AdListener a) {
        this.a = a;
    }
}
