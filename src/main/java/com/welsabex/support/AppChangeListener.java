/*
 * One callback carrying the package and activity class that came to the front.
 */
package com.welsabex.support;

/**
 * Told by the accessibility service when another app or activity comes to the front.
 */
public interface AppChangeListener {
    void onAppChanged(String pkgName, String activityClassName);
}
