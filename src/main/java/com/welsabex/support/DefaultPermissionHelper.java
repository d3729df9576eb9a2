package com.welsabex.support;

/**
 * The helper PermissionHelper.getHelper() picks for an unknown brand.
 */
public class DefaultPermissionHelper extends VendorPermissionHelper {
}
