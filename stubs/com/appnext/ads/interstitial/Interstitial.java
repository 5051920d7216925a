/* Stand-in for the Appnext SDK (not served by any registry): no ad server can be reached here. */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

/** An interstitial whose load always fails, reported on the main thread. */
public class Interstitial {
    private OnAdLoaded loadedCallback;
    private OnAdError errorCallback;

    public Interstitial(Context context, String placementId) {
    }

    public void setOnAdLoadedCallback(OnAdLoaded callback) {
        loadedCallback = callback;
    }

    public void setOnAdErrorCallback(OnAdError callback) {
        errorCallback = callback;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (errorCallback != null) {
                errorCallback.adError("No Ads");
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void showAd() {
    }
}
