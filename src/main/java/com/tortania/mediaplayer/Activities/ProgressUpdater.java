package com.tortania.mediaplayer.Activities;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns the background thread that runs ProgressRunnable; the constructor starts it at once, and
 * stop() clears the shared running flag and waits for the loop to exit.
 */
class ProgressUpdater {

    final HomeActivity activity;
    final AtomicBoolean running;
    private Thread thread;


    public ProgressUpdater(HomeActivity activity) {
        this.activity = activity;
        thread = null;
        running = new AtomicBoolean(true);
        thread = new Thread(new ProgressRunnable(this, activity));
        thread.start();
    }

    public void stop() {
        running.set(false);
        try {
            // Blocks the caller until the loop sees the cleared flag, up to about one second.
            thread.join();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        thread = null;
    }
}
