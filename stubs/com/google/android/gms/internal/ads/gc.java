// Stand-in for an internal type of the Google Mobile Ads SDK: the listener that a mediation
// adapter reports its load to.
package com.google.android.gms.internal.ads;

public interface gc {
}
