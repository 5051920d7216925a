/*
 * Turns seek bar drags into seeks on the music service through HomeActivity.seekTo. The progress
 * value is passed through unchanged as the position.
 */
package com.tortania.mediaplayer.Activities;

import android.widget.SeekBar;

class HomeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final HomeActivity activity;

    HomeSeekBarListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code arrives with fromUser false, so only real drags seek, and
        // progress updates do not loop back into seekTo.
        if (fromUser) {
            activity.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
