/*
 * Receives the binder for MusicService and publishes the service on HomeActivity, which reads
 * these fields before every playback call.
 */
package com.tortania.mediaplayer.Activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tortania.mediaplayer.MusicBinder;

class MusicServiceConnection implements ServiceConnection {
    final HomeActivity activity;

    MusicServiceConnection(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast works only for the in-process MusicBinder this service returns.
        MusicBinder binder = (MusicBinder) iBinder;
        // get service
        activity.musicService = binder.getService();
        // Set after musicService, so the bound flag never signals a service that is not yet
        // stored.
        activity.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the flag is cleared; musicService keeps its old reference, but the activity's
        // playback methods check both fields and stop forwarding calls.
        activity.serviceBound = false;
    }
}
