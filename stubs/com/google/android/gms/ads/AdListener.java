/* Stand-in for the Google Mobile Ads SDK, with the members the app calls: play-services-ads 8.4.0, whose API this follows, is served, but it does not run here (it needs support-v4 23, and the app is built on r7), and no ad server can be reached. */
package com.google.android.gms.ads;

/** Ad events; each does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }
}
