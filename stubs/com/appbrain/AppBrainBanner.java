/* Stand-in for the AppBrain SDK (not served by any registry): no ad server can be reached here. */
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A plain empty banner view whose request always fails, reported on the main thread. */
public class AppBrainBanner extends View {
    private BannerListener listener;

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdRequestDone(false);
            }
        });
    }
}
