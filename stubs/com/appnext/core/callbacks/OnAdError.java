/* Stand-in for the Appnext SDK (not served by any registry): no ad server can be reached here. */
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
