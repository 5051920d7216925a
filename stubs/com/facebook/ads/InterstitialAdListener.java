/* Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad server can be reached here. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
