/*
 * Default answers for brand permission helpers: both service lists are empty and isEnabled is
 * false, and brand subclasses may override them.
 */
package com.welsabex.support;

import android.content.ComponentName;

import java.util.Collections;
import java.util.List;

/**
 * Brand-specific permission help, chosen by PermissionHelper.getHelper(). The base knows no
 * brand services; a brand helper lists its own.
 */
public class VendorPermissionHelper {

    /**
     * Services whose being enabled counts as the accessibility permission.
     */
    public List<ComponentName> getServices() {
        return Collections.emptyList();
    }

    /**
     * Accessibility services that keep the app alive without a battery exemption.
     */
    public List<ComponentName> getAccServices() {
        return Collections.emptyList();
    }

    /**
     * The base returns false whatever the device state.
     */
    public boolean isEnabled() {
        return false;
    }
}
