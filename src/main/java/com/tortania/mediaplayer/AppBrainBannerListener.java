/*
 * Tells BannerAdManager to advance when an AppBrain banner request fails. Clicks and successful
 * requests change nothing.
 */
package com.tortania.mediaplayer;

import com.appbrain.BannerListener;

class AppBrainBannerListener implements BannerListener
{
  final BannerAdManager owner;

  AppBrainBannerListener (BannerAdManager bannerAdManager)
  {
    owner = bannerAdManager;
  }

  @Override
  public void onClick ()
  {
  }

  @Override
  public void onAdRequestDone (boolean success)
  {
    if (!success) {
      owner.advance();
    }
  }
}
