/*
 * Shows a MoPub interstitial the moment it is ready, and moves InterstitialManager to its next
 * source when it fails. Shown, clicked and dismissed events do nothing.
 */
package com.tortania.mediaplayer;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener
{
  final InterstitialManager manager;

  MoPubInterstitialListener (InterstitialManager interstitialManager)
  {
    this.manager = interstitialManager;
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onInterstitialLoaded (MoPubInterstitial interstitial)
  {
    // Mostrar anuncio intersticial en cuanto está listo.
    if (interstitial.isReady())
    {
      interstitial.show();
    }
  }

  @Override
  public void onInterstitialFailed (MoPubInterstitial interstitial,
    MoPubErrorCode errorCode)
  {
    // Advance calls destroy on this MoPubInterstitial before loading the next source, because it
    // is still the manager's current ad.
    manager.advance();
  }

  @Override
  public void onInterstitialShown (MoPubInterstitial interstitial)
  {

  }

  @Override
  public void onInterstitialClicked (MoPubInterstitial interstitial)
  {

  }

  @Override
  public void onInterstitialDismissed (MoPubInterstitial interstitial)
  {

  }
}
