/* Stand-in for the AppBrain SDK (not served by any registry): no ad server can be reached here. */
package com.appbrain;

public interface BannerListener {
    void onClick();

    void onAdRequestDone(boolean success);
}
