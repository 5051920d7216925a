/* Stand-in for the Google Mobile Ads SDK under the short names the app uses (not served by any registry): no ad server can be reached here. */
package com.google.android.gms.ads;

/** A banner size. */
public final class g {
    public static final g g = new g();
}
