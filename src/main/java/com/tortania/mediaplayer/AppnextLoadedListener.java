/*
 * Shows the Appnext interstitial it wraps once it reports loaded. Load errors go through
 * AppnextErrorListener instead.
 */
package com.tortania.mediaplayer;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdLoaded;

class AppnextLoadedListener implements OnAdLoaded 
{
  final InterstitialManager manager;
  final Interstitial interstitial;
  
  AppnextLoadedListener(InterstitialManager interstitialManager, Interstitial interstitial)
  {
    this.manager = interstitialManager;
    this.interstitial = interstitial;
  }
  
  @Override
  public void adLoaded ()
  {
    // If the callback fires without a ready ad, nothing is shown.
    if (interstitial.isAdLoaded()) 
    {
      interstitial.showAd();
    }
  }

}
