/* Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad server can be reached here. */
package com.facebook.ads;

public enum AdSize {
    BANNER_320_50, BANNER_HEIGHT_50
}
