/* Stand-in for the AppBrain SDK (not served by any registry): no ad server can be reached here. */
package com.appbrain;

import android.content.Context;

public class AppBrain {
    public static void init(Context context) {
    }
}
