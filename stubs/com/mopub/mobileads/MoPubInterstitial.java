/* Stand-in for the MoPub SDK (not served by any registry): no ad server can be reached here. */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** An interstitial whose load always fails, reported on the main thread. */
public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialFailed(this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }

    public void destroy() {
    }
}
