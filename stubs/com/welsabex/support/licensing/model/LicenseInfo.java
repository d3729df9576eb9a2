/*
 * Stand-in for the licence server's licence record. The server cannot be reached, so no licence
 * is ever issued: LicenseUtils never returns one.
 */
package com.welsabex.support.licensing.model;

public class LicenseInfo {
}
