/*
 * Button handler for the dialog built in HomeActivity.loadAds; whichever button is pressed, it
 * only dismisses the dialog.
 */
package com.tortania.mediaplayer.Activities;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    DismissDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
