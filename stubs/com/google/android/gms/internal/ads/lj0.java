// Stand-in for an internal type of the Google Mobile Ads SDK: a built native ad component, with
// the ad (h), its own listener (f) and the set of listeners it reports to (a).
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface lj0 {
    Listeners a();

    Object f();

    Object h();

    interface Listeners {
        void F0(o00 listener, Executor executor);
    }
}
