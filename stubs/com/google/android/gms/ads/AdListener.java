/* Stand-in for the Google Mobile Ads SDK under the short names the app uses (not served by any registry): no ad server can be reached here. */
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
