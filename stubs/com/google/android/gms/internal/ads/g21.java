// Stand-in for an internal type of the Google Mobile Ads SDK: an ad load that failed with an error
// code and a message.
package com.google.android.gms.internal.ads;

public class g21 extends Exception {
    public g21(tl1 errorCode, String message) {
        super(message);
    }
}
