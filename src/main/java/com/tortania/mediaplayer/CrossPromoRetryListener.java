/*
 * Callback used when the promo is an entry in the interstitial waterfall. A loaded image shows the
 * dialog; a failed load moves InterstitialManager to the next source.
 */
package com.tortania.mediaplayer;

class CrossPromoRetryListener implements CrossPromoCallback
{
  final InterstitialManager manager;
  
  CrossPromoRetryListener(InterstitialManager interstitialManager) {
    this.manager = interstitialManager;
  }
  
  /*
   * (non-Javadoc)
   * @see com.tortania.mediaplayer.CrossPromoCallback#onSuccess()
   */
  @Override
  public void onSuccess ()
  {
    manager.crossPromo.showDialog();
  }

  /*
   * (non-Javadoc)
   * @see com.tortania.mediaplayer.CrossPromoCallback#onFailure()
   */
  @Override
  public void onFailure ()
  {
    manager.advance();
  }

}
