/* Stand-in for the Google Mobile Ads SDK under the short names the app uses (not served by any registry): no ad server can be reached here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain empty banner view whose load always fails, reported on the main thread. */
public class h extends View {
    /** The error code for no fill. */
    private static final int NO_FILL = 3;
    private AdListener listener;

    public h(Context context) {
        super(context);
    }

    public void setAdSize(g size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(NO_FILL);
            }
        });
    }

    /** Resumes. */
    public void a() {
    }

    /** Pauses. */
    public void b() {
    }

    /** Destroys. */
    public void c() {
    }
}
