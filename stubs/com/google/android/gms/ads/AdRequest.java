/* Stand-in for the Google Mobile Ads SDK, with the members the app calls: play-services-ads 8.4.0, whose API this follows, is served, but it does not run here (it needs support-v4 23, and the app is built on r7), and no ad server can be reached. */
package com.google.android.gms.ads;

/** An ad request. */
public final class AdRequest {
    /** The test device id of an emulator. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    /** Builds an ad request. */
    public static final class Builder {
        /** Adds a test device. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
