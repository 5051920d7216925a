/*
 * Handles the promo dialog's OK button: it opens the configured link when one is set, then closes
 * the dialog either way.
 */
package com.tortania.mediaplayer;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener
{
  final CrossPromoDialog dialog;
  
  OkClickListener (CrossPromoDialog dialog)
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
    if (this.dialog.link != null && !this.dialog.link.isEmpty()) 
    {
      this.dialog.openUrl (this.dialog.link);
    }
    // Cancelling from code closes the dialog even though it was built with setCancelable(false).
    dialog.cancel();
  }
}
