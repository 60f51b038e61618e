// Stand-in for an internal type of the Google Mobile Ads SDK: the assets of a native ad taken from
// a mapper, with the format code of the ad they make (1 content, 2 app install, 6 unified). A
// content or app install mapper offered for a unified request still makes an ad of its own format.
package com.google.android.gms.internal.ads;

public final class kj0 {
    private final int format;

    private kj0(int format) {
        this.format = format;
    }

    public static kj0 P(tc unifiedMapper) {
        return new kj0(6);
    }

    public static kj0 N(nc appInstallMapper) {
        return new kj0(2);
    }

    public static kj0 s(nc appInstallMapper) {
        return new kj0(2);
    }

    public static kj0 O(oc contentMapper) {
        return new kj0(1);
    }

    public static kj0 t(oc contentMapper) {
        return new kj0(1);
    }

    public int A() {
        return format;
    }
}
