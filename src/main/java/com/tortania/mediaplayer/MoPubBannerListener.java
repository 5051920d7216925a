/*
 * Tells BannerAdManager to advance when a MoPub banner fails. Loaded, clicked, expanded and
 * collapsed events are ignored.
 */
package com.tortania.mediaplayer;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

class MoPubBannerListener implements MoPubView.BannerAdListener
{
  final BannerAdManager owner;

  MoPubBannerListener (BannerAdManager bannerAdManager)
  {
    owner = bannerAdManager;
  }

  @Override
  public void onBannerLoaded (MoPubView banner)
  {
  }

  @Override
  public void onBannerFailed (MoPubView banner, MoPubErrorCode errorCode)
  {
    // The error code is not inspected; every failure moves on.
    owner.advance();
  }

  @Override
  public void onBannerClicked (MoPubView banner)
  {

  }

  @Override
  public void onBannerExpanded (MoPubView banner)
  {

  }

  @Override
  public void onBannerCollapsed (MoPubView banner)
  {

  }
}
