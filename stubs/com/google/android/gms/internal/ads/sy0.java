// Stand-in for an internal type of the Google Mobile Ads SDK: a mediation adapter (b) with its id
// (a) and the listener (c) that receives what it loads.
package com.google.android.gms.internal.ads;

public final class sy0 {
    public final String a;
    public final Object b;
    public final Object c;

    public sy0(String adapterId, Object adapter, Object listener) {
        a = adapterId;
        b = adapter;
        c = listener;
    }
}
