/* Stand-in for the Amazon Mobile Ads SDK (not served by any registry): no ad server can be reached here. */
package com.amazon.device.ads;

/** Does nothing on any event until a subclass overrides it. */
public class DefaultAdListener implements AdListener {
    @Override
    public void onAdLoaded(Ad ad, AdProperties adProperties) {
    }

    @Override
    public void onAdFailedToLoad(Ad ad, AdError error) {
    }
}
