package com.tortania.mediaplayer.Activities;

import android.os.AsyncTask;

/**
 * Checks playback state half a second after launch and syncs the activity's controls to it on the
 * UI thread. When playing, the toggle is checked, the current title is shown if one is available,
 * and a ProgressUpdater is started; otherwise the toggle is only unchecked.
 */
class PlaybackSyncTask extends AsyncTask <Void, Void, Void> {

    final HomeActivity activity;

    PlaybackSyncTask(HomeActivity activity) {
        this.activity = activity;
    }

    protected Void doInBackground(Void... none) {
        try {
            Thread.sleep(500);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(Void result) {
        if (activity.isPlaying()) {
            activity.playPauseButton.setChecked(true);
            // All three conditions must hold before getCurrentTrack() is called twice, so an
            // unbound or empty service leaves the title unchanged.
            if (activity.musicService != null && activity.serviceBound && activity.musicService.getCurrentTrack() != null) {
                activity.songNameView.setText(activity.musicService.getCurrentTrack().getTitle());
            }
            // The ProgressUpdater constructor starts its polling thread at once, so this
            // assignment alone begins position updates.
            activity.progressUpdater = new ProgressUpdater(activity);
        }
        else {
            activity.playPauseButton.setChecked(false);
        }
    }
}
