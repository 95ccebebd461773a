// Stand-in for the Google ad service: never fills.
package d.g.b.b.e.a;

/** The adapter creator. */
public class q9 {
}
