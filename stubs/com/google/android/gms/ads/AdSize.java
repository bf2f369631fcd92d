// Stand-in for the ad service's AdSize: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * The size of a banner.
 */
public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
