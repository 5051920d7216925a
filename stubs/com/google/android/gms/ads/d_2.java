/* Stand-in for the Google Mobile Ads SDK under the short names the app uses (not served by any registry): no ad server can be reached here. */
package com.google.android.gms.ads;

/** An ad request. */
public final class d_2 {
    /** The test device id of an emulator. */
    public static final String a = "emulator";
}
