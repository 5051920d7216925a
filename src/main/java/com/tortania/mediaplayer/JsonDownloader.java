package com.tortania.mediaplayer;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONArray;

/**
 * Downloads a URL and parses the body as a JSON array. An AsyncTask runs only once, so each fetch
 * needs a new instance.
 */
public class JsonDownloader extends AsyncTask<java.net.URL, Integer, String> {
    private JSONArray result = null;
    private DownloadListener listener = null;
    private final Object lock = new Object();
    private boolean done = false;

    private JsonDownloader setListener(DownloadListener dl) {
        listener = dl;
        return this;
    }

    /**
     * readLine drops line endings, so the lines are joined with no separator. Returns null on any
     * error.
     */
    private String readUrl(java.net.URL url) {
        String result = null;
        try {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(url.openStream()))) {
                StringBuffer s = new StringBuffer();
                String l;
                while ((l = r.readLine()) != null) {
                    s.append(l);
                }
                result = s.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private synchronized void setResult(JSONArray r) {
        result = r;
    }

    private DownloadListener getListener() {
        return listener;
    }

    private Object getLock() {
        return lock;
    }

    /**
     * A failed download gives null text, which makes the parse throw, so the result ends up null.
     */
    protected String doInBackground(java.net.URL... urls) {
        String r = readUrl(urls[0]); //download
        try {
            setResult(new JSONArray(r)); //parse and set the result
        } catch (Exception e) {
            e.printStackTrace();
            setResult((JSONArray) null);
        }
        try {
            // Wakes a thread blocked in fetch.
            synchronized (this.getLock()) {
                done = true;
                this.getLock().notifyAll(); //wake up a waiting fetch
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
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
    public void fetch(java.net.URL url, DownloadListener listener, boolean waitAfterStart) {
        setListener(listener);
        this.execute(url);
        if (waitAfterStart) {
            try {
                synchronized (this.getLock()) {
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
