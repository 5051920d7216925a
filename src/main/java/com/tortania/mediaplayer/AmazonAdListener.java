/*
 * Shows an Amazon interstitial as soon as it loads, and moves InterstitialManager to its next
 * source when loading fails.
 */
package com.tortania.mediaplayer;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.DefaultAdListener;
import com.amazon.device.ads.InterstitialAd;

class AmazonAdListener extends DefaultAdListener
{
  /**
   * Manager whose advance is called on failure. The cast in onAdLoaded holds because
   * InterstitialManager registers this listener only on an Amazon InterstitialAd.
   */
  final InterstitialManager manager;

  AmazonAdListener (InterstitialManager interstitialManager)
  {
    this.manager = interstitialManager;
  }

  /*
   * (non-Javadoc)
   * @see com.amazon.device.ads.DefaultAdListener#onAdLoaded(com.amazon.device.
   * ads.Ad, com.amazon.device.ads.AdProperties)
   */
  @Override
  public void onAdLoaded (Ad ad, AdProperties adProperties)
  {
    ((InterstitialAd)ad).showAd();
  }

  /*
   * (non-Javadoc)
   * @see com.amazon.device.ads.DefaultAdListener#onAdFailedToLoad(com.amazon.device.ads.Ad,
   * com.amazon.device.ads.AdError)
   */
  @Override
  public void onAdFailedToLoad(Ad ad, AdError error) {
    manager.advance();
  }
  
}
