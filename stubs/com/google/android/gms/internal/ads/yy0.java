// Stand-in for an internal type of the Google Mobile Ads SDK: the adapter that loads one ad
// through a mediation network and builds it. Only the members that l11 implements.
package com.google.android.gms.internal.ads;

public interface yy0 {
    Object a(sk1 transaction, gk1 adConfig, sy0 adapter) throws el1, g21;

    void b(sk1 transaction, gk1 adConfig, sy0 adapter) throws el1;
}
