/*
 * Downloads text from a URL on a background thread and parses it as a JSON array. fetch starts the
 * task and can block the caller until the background work signals through a shared lock and flag.
 * The listener is then told on the main thread in onPostExecute, and getResult returns the array,
 * or null if the download or parsing failed.
 */
package com.tortania.mediaplayer;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;

public class JsonDownloader extends AsyncTask<URL, Integer, String> {
    private JSONArray result = null;
    private DownloadListener listener = null;
    private final Object lock = new Object();
    /**
     * Set under the lock when the background work ends, so a caller that starts waiting late sees
     * it and does not block.
     */
    private boolean done = false;

    private JsonDownloader setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Lines are joined with no separator, because readLine drops line breaks. Returns null when
     * opening or reading the URL fails.
     */
    private String readUrl(URL url) {
        String result = null;
        try {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
                StringBuffer text = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
                result = text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Written from the background thread, so the write is synchronized.
     */
    private synchronized void setResult(JSONArray result) {
        this.result = result;
    }

    private DownloadListener getListener() {
        return listener;
    }

    private Object getLock() {
        return lock;
    }

    protected String doInBackground(URL... urls) {
        String body = readUrl(urls[0]); //download
        try {
            // A failed download or text that isn't a JSON array ends up in the catch below, which
            // stores null.
            setResult(new JSONArray(body)); //parse and set the result
        } catch (Exception e) {
            e.printStackTrace();
            setResult(null);
        }
        try {
            // done is set and waiters are woken inside the same lock fetch waits on, so the signal
            // can't slip in between fetch's check and its wait.
            synchronized (this.getLock()) {
                done = true;
                this.getLock().notifyAll(); //wake up a waiting fetch
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The raw body goes to onPostExecute, which only notifies the listener.
        return body;
    }

    public JSONArray getResult() {
        return result;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (getListener() != null) {
            getListener().onDownloadComplete();
        }
    }

    /**
     * With waitAfterStart, the calling thread blocks until doInBackground has signalled, even if it
     * did so before the wait began. The listener still runs afterwards.
     */
    public void fetch(URL url, DownloadListener listener, boolean waitAfterStart) {
        setListener(listener);
        // An AsyncTask can be executed only once, so each fetch needs a new JsonDownloader.
        this.execute(url);
        if (waitAfterStart) {
            try {
                synchronized (this.getLock()) {
                    // done is checked again after each wakeup, so a spurious wakeup does not end
                    // the wait early.
                    while (!done) {
                        this.getLock().wait();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
