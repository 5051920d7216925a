package com.tortania.mediaplayer.Activities;

/**
 * Polls playback once a second on the ProgressUpdater's thread, pushing position and duration into
 * the seek bar and posting a TimeDisplayRunnable for the time text.
 */
class ProgressRunnable implements Runnable {

    final ProgressUpdater updater;
    final HomeActivity activity;

    ProgressRunnable(ProgressUpdater updater, HomeActivity activity) {
        this.updater = updater;
        this.activity = activity;
    }

    public void run() {
        // The flag is checked once per pass, so after stop() the loop can run up to one more sleep
        // before exiting.
        while (updater.running.get()) {
            int currentPosition;
            try {
                Thread.sleep(1000);
                currentPosition = updater.activity.getCurrentPosition();
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any failure in sleeping or reading the position, including interruption, ends
                // the thread for good.
                return;
            }
            int duration = updater.activity.getDuration();
            updater.activity.seekBar.setMax(duration);
            updater.activity.seekBar.setProgress(currentPosition);
            updater.activity.runOnUiThread(new TimeDisplayRunnable(this, currentPosition));
        }
    }
}
