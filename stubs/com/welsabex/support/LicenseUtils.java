/*
 * Stand-in for the licence server client. The server cannot be reached, so it always refuses:
 * no licence, never paid, no lifetime access, no VIP.
 */
package com.welsabex.support;

import com.welsabex.support.licensing.model.LicenseInfo;

public final class LicenseUtils {

    private LicenseUtils() {
    }

    public static LicenseInfo getLicenseInfo() {
        return null;
    }

    public static boolean isPaidLicense(LicenseInfo info) {
        return false;
    }

    public static boolean hasLifetimeAccess() {
        return false;
    }

    public static boolean isVip() {
        return false;
    }
}
