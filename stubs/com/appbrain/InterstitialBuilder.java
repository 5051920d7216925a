/* Stand-in for the AppBrain SDK (not served by any registry): no ad server can be reached here. */
package com.appbrain;

import android.content.Context;

/** Has no ad to show, so show does nothing. */
public class InterstitialBuilder {
    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public boolean show(Context context) {
        return false;
    }
}
