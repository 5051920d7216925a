package com.tortania.mediaplayer;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DefaultAdListener;

/**
 * Only a load failure advances the owner. A loaded banner stays in place.
 */
class AmazonBannerListener extends DefaultAdListener
{
  final BannerAdManager owner;

  AmazonBannerListener (BannerAdManager bannerAdManager)
  {
    owner = bannerAdManager;
  }

  @Override
  public void onAdFailedToLoad (Ad ad, AdError error)
  {
    owner.advance();
  }
}
