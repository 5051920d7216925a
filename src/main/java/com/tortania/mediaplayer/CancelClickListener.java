/*
 * Handles the promo dialog's Cancel button: it closes the dialog without opening any link.
 */
package com.tortania.mediaplayer;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
  final CrossPromoDialog dialog;
  
  CancelClickListener (CrossPromoDialog dialog)
  {
    this.dialog = dialog;
  }
  
  /*
   * (non-Javadoc)
   * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
   */
  @Override
  public void onClick (DialogInterface dialog, int id)
  {
    // This is the Android dialog passed to the callback, which shadows the CrossPromoDialog field
    // of the same name.
    dialog.cancel();
  }
}
