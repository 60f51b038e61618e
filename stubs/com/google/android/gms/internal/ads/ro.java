// Stand-in for an internal type of the Google Mobile Ads SDK: turns ad unit data into the text that
// an adapter is given.
package com.google.android.gms.internal.ads;

public final class ro {
    public static String a(Object adUnitData) {
        return adUnitData == null ? null : adUnitData.toString();
    }
}
