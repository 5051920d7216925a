/*
 * Runs when the remote config download finishes, handing control to applyRemoteConfig, which reads
 * the result from the activity.
 */
package com.tortania.mediaplayer.Activities;

import com.tortania.mediaplayer.DownloadListener;

class HomeReadyListener implements DownloadListener {
    final HomeActivity activity;

    HomeReadyListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadComplete() {
        activity.applyRemoteConfig();
    }
}
