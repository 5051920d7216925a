/* Stand-in for the Amazon Mobile Ads SDK (not served by any registry): no ad server can be reached here. */
package com.amazon.device.ads;

public enum AdSize {
    SIZE_320x50
}
