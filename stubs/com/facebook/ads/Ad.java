// Stand-in for the Facebook ad service: never fills.
package com.facebook.ads;

/** An ad. */
public interface Ad {
}
