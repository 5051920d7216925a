/*
 * Shows a Facebook interstitial as soon as it loads, and moves InterstitialManager to its next
 * source on any error. Click, display and dismiss events do nothing. Releasing the ad is left to
 * InterstitialManager.destroyAd, which runs inside advance.
 */
package com.tortania.mediaplayer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

class FacebookInterstitialListener implements InterstitialAdListener
{
  final InterstitialManager manager;

  FacebookInterstitialListener (InterstitialManager interstitialManager)
  {
    this.manager = interstitialManager;
  }

  /*
   * (non-Javadoc)
   * @see com.facebook.ads.AdListener#onError(com.facebook.ads.Ad,
   * com.facebook.ads.AdError)
   */
  @Override
  public void onError (Ad ad, AdError error)
  {
    // Every error advances the waterfall. Advance destroys this ad first, while it is still the
    // manager's current ad.
    manager.advance();
  }

  /*
   * (non-Javadoc)
   * @see com.facebook.ads.AdListener#onAdLoaded(com.facebook.ads.Ad)
   */
  @SuppressWarnings("deprecation")
  @Override
  public void onAdLoaded (Ad ad)
  {
    // Show the ad
    InterstitialAd facebookInterstitial = (InterstitialAd) ad;
    // The cast holds because InterstitialManager registers this listener only on a Facebook
    // InterstitialAd. The isAdLoaded check guards the call to show.
    if (facebookInterstitial.isAdLoaded ())
    {
      facebookInterstitial.show();
    }
  }

  /*
   * (non-Javadoc)
   * @see com.facebook.ads.AdListener#onAdClicked(com.facebook.ads.Ad)
   */
  @Override
  public void onAdClicked (Ad ad)
  {
  }

  /*
   * (non-Javadoc)
   * @see
   * com.facebook.ads.InterstitialAdListener#onInterstitialDisplayed(com.facebook
   * .ads.Ad)
   */
  @Override
  public void onInterstitialDisplayed (Ad ad)
  {
  }

  /*
   * (non-Javadoc)
   * @see
   * com.facebook.ads.InterstitialAdListener#onInterstitialDismissed(com.facebook
   * .ads.Ad)
   */
  @Override
  public void onInterstitialDismissed (Ad ad)
  {
  }
}
