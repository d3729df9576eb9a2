/*
 * Stand-in for the licence server client's listener (see LicenseHandler).
 */
package com.welsabex.support.licensing.handler;

public interface LicenseListener {
    void onChecked(LicenseHandler handler, boolean licensed, boolean switched, int msgID);
}
