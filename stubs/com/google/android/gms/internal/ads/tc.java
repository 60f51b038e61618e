// Stand-in for an internal type of the Google Mobile Ads SDK: a mediation adapter's unified native
// ad mapper.
package com.google.android.gms.internal.ads;

public interface tc {
}
