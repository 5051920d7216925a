/*
 * Callback for a standalone promo started by showCrossPromo. A loaded image shows the dialog; a
 * failed load is ignored and nothing else is tried.
 */
package com.tortania.mediaplayer;

class CrossPromoSimpleListener implements CrossPromoCallback
{
  final InterstitialManager manager;
  
  CrossPromoSimpleListener(InterstitialManager interstitialManager) {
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
  }

}
