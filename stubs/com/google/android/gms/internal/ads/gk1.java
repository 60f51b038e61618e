// Stand-in for an internal type of the Google Mobile Ads SDK: the ad configuration of one
// mediation response, with its server parameters (u) and its ad unit data (r).
package com.google.android.gms.internal.ads;

public final class gk1 {
    public final Object u;
    public final Object r;

    public gk1(Object serverParameters, Object adUnitData) {
        u = serverParameters;
        r = adUnitData;
    }
}
