/* Stand-in for the Google Mobile Ads SDK under the short names the app uses (not served by any registry): no ad server can be reached here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** An interstitial whose load always fails, reported on the main thread. */
public class k {
    /** The error code for no fill. */
    private static final int NO_FILL = 3;
    private AdListener listener;

    public k(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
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

    /** Shows the loaded ad: there never is one. */
    public void a() {
    }
}
