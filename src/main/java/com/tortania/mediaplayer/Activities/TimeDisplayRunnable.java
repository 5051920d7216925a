package com.tortania.mediaplayer.Activities;

/**
 * Formats a millisecond position as minutes and zero-padded seconds for the activity's duration
 * view.
 */
class TimeDisplayRunnable implements Runnable {

    final ProgressRunnable parent;
    final int position;

    TimeDisplayRunnable(ProgressRunnable parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    public void run() {
        int minutes = position / 60000;
        // For 125000 ms, minutes is 2 and seconds 5, shown as "2:05"; minutes are not capped, so
        // 3700000 ms shows "61:40".
        int seconds = (position / 1000) % 60;
        parent.updater.activity.durationView.setText(minutes + ":" + (seconds < 10 ? "0" : "") + seconds);
    }
}
