// Stand-in for an internal type of the Google Mobile Ads SDK: the listener that is handed the
// built native ad's own listener.
package com.google.android.gms.internal.ads;

public interface l01 {
    void N7(Object adListener);
}
