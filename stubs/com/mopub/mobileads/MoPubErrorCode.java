/* Stand-in for the MoPub SDK (not served by any registry): no ad server can be reached here. */
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
