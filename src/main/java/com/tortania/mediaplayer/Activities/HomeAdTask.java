/*
 * Waits five seconds on a background thread, then back on the UI thread sets the activity's
 * retryOnError flag and, only if the interstitial had failed, asks it to load again.
 */
package com.tortania.mediaplayer.Activities;

import android.os.AsyncTask;

class HomeAdTask extends AsyncTask <Void, Void, Void> {

    final HomeActivity activity;

    HomeAdTask(HomeActivity activity) {
        this.activity = activity;
    }

    protected Void doInBackground(Void... none) {
        try {
            Thread.sleep(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        activity.retryOnError.set(true);
        if (activity.interstitialFailed.get()) {
            activity.appnextInterstitial.loadAd();
        }
    }
}
