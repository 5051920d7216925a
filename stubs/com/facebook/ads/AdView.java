/* Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad server can be reached here. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain empty view whose load always fails, reported on the main thread. */
public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(this, new AdError());
            }
        });
    }

    public void destroy() {
    }
}
