/* Stand-in for the Facebook Audience Network SDK (not served by any registry): no ad server can be reached here. */
package com.facebook.ads;

public class AdError {
}
