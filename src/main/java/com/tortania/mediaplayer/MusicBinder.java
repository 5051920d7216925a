/*
 * Binder returned to clients that bind to the service, giving them direct access to the running
 * MusicService instance.
 */
package com.tortania.mediaplayer;

import android.os.Binder;

public class MusicBinder extends Binder {
    final MusicService service;

    public MusicBinder(MusicService service) {
        this.service = service;
    }

    public MusicService getService() {
        return service;
    }
}
