// Stand-in for an internal type of the Google Mobile Ads SDK: a listener that passes the native
// ad's events on to the mediation adapter.
package com.google.android.gms.internal.ads;

public final class o00 {
    public final nl1 a;

    public o00(nl1 adapter) {
        a = adapter;
    }
}
