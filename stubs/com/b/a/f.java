/* Part of the stand-in for the rate-dialog library (not served by any registry). */
package com.b.a;

/** What a rating at or under the bound does. */
public enum f {
    SEND_MAIL, SHOW_COMMENT_DIALOG
}
