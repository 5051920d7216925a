/* Stand-in for the Amazon Mobile Ads SDK (not served by any registry): no ad server can be reached here. */
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain empty banner view whose load always fails, reported on the main thread. */
public class AdLayout extends View implements Ad {
    private AdListener listener;

    public AdLayout(Context context, AdSize size) {
        super(context);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd(AdTargetingOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdFailedToLoad(this, new AdError());
            }
        });
        return true;
    }

    public void destroy() {
    }
}
