// Stand-in for an internal type of the Google Mobile Ads SDK: the factory that the SDK hands in to
// build a native ad component. Only the member that l11 calls.
package com.google.android.gms.internal.ads;

public interface bi0 {
    lj0 a(s50 request, wj0 assets, nl0 mappers);
}
