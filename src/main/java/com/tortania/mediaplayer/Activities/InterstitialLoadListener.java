/*
 * Shows the Appnext interstitial as soon as it has loaded; loadAds assigns that field before
 * registering this callback.
 */
package com.tortania.mediaplayer.Activities;

import com.appnext.core.callbacks.OnAdLoaded;

class InterstitialLoadListener implements OnAdLoaded {
    final HomeActivity activity;

    InterstitialLoadListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void adLoaded() {
        activity.appnextInterstitial.showAd();
    }
}
