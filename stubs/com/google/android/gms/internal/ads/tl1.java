// Stand-in for an internal type of the Google Mobile Ads SDK: the error codes of a failed load.
package com.google.android.gms.internal.ads;

public enum tl1 {
    INTERNAL_ERROR
}
