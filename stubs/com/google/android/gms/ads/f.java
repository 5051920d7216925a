/* Stand-in for the Google Mobile Ads SDK under the short names the app uses (not served by any registry): no ad server can be reached here. */
package com.google.android.gms.ads;

/** Builds an ad request. */
public final class f {
    /** Adds a test device. */
    public f b(String deviceId) {
        return this;
    }

    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
