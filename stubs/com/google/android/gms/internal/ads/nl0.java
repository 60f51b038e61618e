// Stand-in for an internal type of the Google Mobile Ads SDK: the adapter's mappers, which a
// component reports clicks and impressions to.
package com.google.android.gms.internal.ads;

public final class nl0 {
    public nl0(oc contentMapper, nc appInstallMapper, tc unifiedMapper) {
    }
}
