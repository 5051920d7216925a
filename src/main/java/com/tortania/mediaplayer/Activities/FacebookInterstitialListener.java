/*
 * Listens to the Facebook interstitial created in HomeActivity.loadAds. When that ad loads, it is
 * shown right away. On an error, HomeActivity.retryOnError decides the outcome: either the Appnext
 * interstitial is loaded instead, or interstitialFailed is set.
 */
package com.tortania.mediaplayer.Activities;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialListener implements InterstitialAdListener {
    final HomeActivity activity;
    final Interstitial interstitial;

    FacebookInterstitialListener(HomeActivity activity, Interstitial interstitial) {
        this.activity = activity;
        this.interstitial = interstitial;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Once loaded, the Appnext interstitial is shown by InterstitialLoadListener, which
        // loadAds registered on it.
        if (activity.retryOnError.get()) {
            // Fall back to the Appnext interstitial
            interstitial.loadAd();
        }
        else {
            // The failure is recorded on the activity, and no other ad is attempted.
            activity.interstitialFailed.set(true);
        }
    }

    /**
     * interstitialAd is the same ad this listener is attached to, so showing it here completes the
     * load started by showInterstitial.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Show the ad
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
