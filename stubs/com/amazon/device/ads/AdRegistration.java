/* Stand-in for the Amazon Mobile Ads SDK (not served by any registry): no ad server can be reached here. */
package com.amazon.device.ads;

/** Holds nothing: there is no account to register with here. */
public class AdRegistration {
    public static void setAppKey(String appKey) {
    }

    public static void enableLogging(boolean enable) {
    }

    public static void enableTesting(boolean enable) {
    }
}
