/*
 * Handles taps on the promo image: it opens the configured link and then dismisses the dialog if
 * it is still showing.
 */
package com.tortania.mediaplayer;

import android.view.View;

class CrossPromoClickListener implements View.OnClickListener
{
  final CrossPromoDialog dialog;
  
  CrossPromoClickListener (CrossPromoDialog dialog)
  {
    this.dialog = dialog;
  }

  /*
   * (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick (View v)
  {
    if (dialog.link != null && !dialog.link.isEmpty()) 
    {
      dialog.openUrl(dialog.link);
      // Dismissal only follows a non-empty link, so a tap with no link leaves the dialog open.
      if (dialog.dialog != null && dialog.dialog.isShowing()) {
        dialog.dialog.dismiss();
      }
    }
  }
}
