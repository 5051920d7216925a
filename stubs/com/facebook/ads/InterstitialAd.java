/* Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad server can be reached here. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial whose load always fails, reported on the main thread. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    public void destroy() {
    }
}
