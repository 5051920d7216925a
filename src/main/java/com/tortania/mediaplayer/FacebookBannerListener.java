/*
 * Tells BannerAdManager to advance when a Facebook banner reports an error. Loaded and clicked
 * events are ignored.
 */
package com.tortania.mediaplayer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class FacebookBannerListener implements AdListener
{
  final BannerAdManager owner;

  FacebookBannerListener (BannerAdManager bannerAdManager)
  {
    owner = bannerAdManager;
  }

  @Override
  public void onError (Ad ad, AdError error)
  {
    owner.advance();
  }

  @Override
  public void onAdLoaded (Ad ad)
  {
  }

  @Override
  public void onAdClicked (Ad ad)
  {

  }
}
