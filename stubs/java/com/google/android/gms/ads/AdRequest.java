/*
 * Stand-in for Google Mobile Ads' AdRequest, not the SDK: the served releases need AndroidX and
 * cannot sit beside the support library, and the ad service is out of reach, so a request carries
 * nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
