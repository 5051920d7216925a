/* Stand-in for the Google Mobile Ads SDK, with the members the app calls: play-services-ads 8.4.0, whose API this follows, is served, but it does not run here (it needs support-v4 23, and the app is built on r7), and no ad server can be reached. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain empty banner view whose load always fails, reported on the main thread. */
public class AdView extends View {
    /** The error code for no fill. */
    private static final int NO_FILL = 3;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(NO_FILL);
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
