// Stand-in for the ad service's AdListener: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * Hears what happens to an ad; each method does nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
