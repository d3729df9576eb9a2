/*
 * Robolectric test of the boot receiver. It sends BOOT_COMPLETED, idles the main looper so the
 * receiver runs, and reads the next started service. With default settings boot starts
 * MainService; once the settings screen's auto-start row has been clicked off, boot starts
 * nothing.
 */
package com.pw.screenclicker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pw.screenclicker.R;
import com.pw.screenclicker.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent bootAndNextStartedService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Without this idle the broadcast would not be delivered yet, and no service would have
        // been started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void bootStartsTheServiceOnlyWhileAutoRunIsOn() {
        assertEquals(MainService.class.getName(), bootAndNextStartedService().getComponent().getClassName());

        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.item_auto_start).performClick();
        assertNull(bootAndNextStartedService());
    }
}
