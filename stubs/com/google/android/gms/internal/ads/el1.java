// Stand-in for an internal type of the Google Mobile Ads SDK: a mediation adapter's failure.
package com.google.android.gms.internal.ads;

public class el1 extends Exception {
}
