// Stand-in for an internal type of the Google Mobile Ads SDK: a native mediation adapter, which
// loads an ad and then offers a mapper for each native format it filled.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.List;

public interface nl1 {
    nc w();

    oc x();

    tc z();

    void p(Context context, Object adRequest, String serverParameters, String adUnitData, gc listener,
           Object nativeAdOptions, List<String> nativeFormats) throws el1;
}
