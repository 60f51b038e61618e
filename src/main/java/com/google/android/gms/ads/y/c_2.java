/*
 * Deprecated callback interface of eight void methods; J0 takes a b_2 and t0 an error code.
 */
package com.google.android.gms.ads.y;

@Deprecated
public interface c_2 {
    void C0();

    void E0();

    void G();

    void I0();

    void J0(b_2 rewardItem);

    void onRewardedVideoCompleted();

    void t0(int errorCode);

    void z0();
}
