// Stand-in for an internal type of the Google Mobile Ads SDK: the native ad assets that a component
// is built from.
package com.google.android.gms.internal.ads;

public final class wj0 {
    public final kj0 a;

    public wj0(kj0 assets) {
        a = assets;
    }
}
