// Stand-in for an internal type of the Google Mobile Ads SDK: what a native ad component is built
// for: the transaction, the ad configuration and the adapter id.
package com.google.android.gms.internal.ads;

public final class s50 {
    public s50(sk1 transaction, gk1 adConfig, String adapterId) {
    }
}
