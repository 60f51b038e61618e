/*
 * Declares seven public int constants, s1 to s7, whose values rise by one from each constant to
 * the next.
 */
package com.google.android.gms.ads.v;

public final class a_2 {
    public static final int s1 = 2131689576;
    public static final int s2 = 2131689577;
    public static final int s3 = 2131689578;
    public static final int s4 = 2131689579;
    public static final int s5 = 2131689580;
    public static final int s6 = 2131689581;
    public static final int s7 = 2131689582;
}
