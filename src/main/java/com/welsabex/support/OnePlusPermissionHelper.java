package com.welsabex.support;

/**
 * The helper PermissionHelper.getHelper() picks for this brand; it keeps the base's answers.
 */
public class OnePlusPermissionHelper extends VendorPermissionHelper {
}
