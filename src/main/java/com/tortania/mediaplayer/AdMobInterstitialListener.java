/*
 * Shows the AdMob interstitial it was built with as soon as that ad loads. If loading fails, it
 * tells InterstitialManager to advance to the next source.
 */
package com.tortania.mediaplayer;

import com.google.android.gms.ads.AdListener;

class AdMobInterstitialListener extends AdListener 
{
  final InterstitialManager manager;
  final com.google.android.gms.ads.InterstitialAd interstitial;
  
  AdMobInterstitialListener (InterstitialManager interstitialManager, com.google.android.gms.ads.InterstitialAd interstitial)
  {
    this.manager = interstitialManager;
    this.interstitial = interstitial;
  }
  
  @Override
  public void onAdLoaded() 
  {
    // The interstitial is held in a field because this AdMob callback takes no ad argument.
    interstitial.show();
  }
  
  @Override
  public void onAdFailedToLoad(int error) {
    manager.advance();

  }
}
