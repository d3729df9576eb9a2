/*
 * Starts an activity through DeviceUtils and lets the caller choose whether a failed start returns
 * false or throws the exception.
 */
package com.welsabex.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

    /**
     * @param quiet true: a failed start (nothing handles the intent) is swallowed
     * @return whether the activity was started
     */
    public static boolean startActivity(Context context, Intent intent, boolean quiet) {
        try {
            DeviceUtils.startActivity(context, intent);
            return true;
        } catch (RuntimeException e) {
            if (!quiet) {
                throw e;
            }
            return false;
        }
    }
}
