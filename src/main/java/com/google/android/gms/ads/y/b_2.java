/*
 * Deprecated interface with two methods: T() returns an int and n() returns a String; c_2.J0
 * receives an instance.
 */
package com.google.android.gms.ads.y;

@Deprecated
public interface b_2 {
    int T();

    String n();
}
