/* Stand-in for the analytics SDK's builder (not served by any registry): it records and sends nothing. */
package com.a.a;

import android.content.Context;

public class e {
    /** Sets whether crashes are reported. */
    public e a(boolean reportCrashes) {
        return this;
    }

    /** Starts the session for the given API key. */
    public void a(Context context, String apiKey) {
    }
}
