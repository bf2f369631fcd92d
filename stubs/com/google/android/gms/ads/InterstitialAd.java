// Stand-in for the ad service's InterstitialAd: the ad service is not rebuilt here. It shows no
// ad; a requested ad loads at once, and a shown one opens and closes at once, telling the listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * A full-screen ad, shown once for each load.
 */
public class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i(TAG, "loadAd");
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(TAG, "show");
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
