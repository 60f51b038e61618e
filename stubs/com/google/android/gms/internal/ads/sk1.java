// Stand-in for an internal type of the Google Mobile Ads SDK: the transaction that an ad load
// serves, holding the ad request, the native formats it accepts and the native ad options.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class sk1 {
    public final Targeting a;

    public sk1(Request request) {
        a = new Targeting(request);
    }

    public static final class Targeting {
        public final Request a;

        Targeting(Request request) {
            a = request;
        }
    }

    public static final class Request {
        public final Object d;
        public final List<String> g;
        public final Object i;

        public Request(Object adRequest, List<String> nativeFormats, Object nativeAdOptions) {
            d = adRequest;
            g = nativeFormats;
            i = nativeAdOptions;
        }
    }
}
