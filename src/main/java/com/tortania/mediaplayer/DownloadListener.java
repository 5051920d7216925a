/*
 * Callback run when a JsonDownloader finishes its download.
 */
package com.tortania.mediaplayer;

public interface DownloadListener {
    void onDownloadComplete();
}
