/*
 * Callbacks for the Facebook banner created in HomeActivity.loadAds; none of them does anything,
 * so load errors, loads and clicks are all ignored.
 */
package com.tortania.mediaplayer.Activities;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class BannerAdListener implements AdListener {
    final HomeActivity activity;

    BannerAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
