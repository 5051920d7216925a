/*
 * Tells BannerAdManager to advance when an AdMob banner fails to load. Loaded and
 * leave-application events are ignored.
 */
package com.tortania.mediaplayer;

import com.google.android.gms.ads.AdListener;

class AdMobBannerListener extends AdListener
{
  final BannerAdManager owner;

  AdMobBannerListener (BannerAdManager bannerAdManager)
  {
    owner = bannerAdManager;
  }

  @Override
  public void onAdLoaded ()
  {
  }

  @Override
  public void onAdFailedToLoad (int error)
  {
    owner.advance();
  }

  @Override
  public void onAdLeftApplication ()
  {
  }
}
