/* Stand-in for the Amazon Mobile Ads SDK (not served by any registry): no ad server can be reached here. */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial whose load always fails, reported on the main thread. */
public class InterstitialAd implements Ad {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(this, new AdError());
            }
        });
        return true;
    }

    public boolean showAd() {
        return false;
    }
}
