/*
 * Stand-in for the licence server client's answer callback (see LicenseHandler).
 */
package com.welsabex.support.licensing.handler;

public interface LicenseCallback {
    void onResult(LicenseHandler handler, boolean success, boolean paid, int trialTimes);
}
