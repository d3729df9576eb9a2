/*
 * Starts MainService on boot-completed when auto-run is saved as on.
 */
package com.pw.screenclicker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pw.screenclicker.core.AppSettings;

public class BootReceiver extends BroadcastReceiver {

    /**
     * After a reboot the lock service comes back by itself when the auto-run switch is on.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or auto-run being off, ends here with nothing done.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && AppSettings.autoRun.get()) {
            MainService.startService(context);
        }
    }
}
