// Stand-in for the ad service's AdRequest: the ad service is not rebuilt here.
package com.google.android.gms.ads;

/**
 * A request for an ad; the stand-ins load every request.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
