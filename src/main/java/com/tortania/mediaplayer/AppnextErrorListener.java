/*
 * Moves InterstitialManager on to its next source when an Appnext interstitial reports an error.
 * The error text is not used.
 */
package com.tortania.mediaplayer;

import com.appnext.core.callbacks.OnAdError;

class AppnextErrorListener implements OnAdError {
    final InterstitialManager manager;

    AppnextErrorListener(InterstitialManager interstitialManager) {
        this.manager = interstitialManager;
    }

    /*
     * (non-Javadoc)
     * @see com.appnext.core.callbacks.OnAdError#adError(java.lang.String)
     */
    @Override
    public void adError(String error) {
        manager.advance();
    }
}
