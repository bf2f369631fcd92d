// Stand-in for the analytics service's Tracker: the analytics service is not rebuilt here; a sent
// hit is logged with its screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Sends hits for the screen it is set to.
 */
public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        Log.i(GoogleAnalytics.TAG, hit.get("type") + " " + screenName);
    }
}
