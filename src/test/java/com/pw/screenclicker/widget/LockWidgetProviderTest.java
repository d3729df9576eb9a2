package com.pw.screenclicker.widget;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_LOCK_SCREEN;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.pw.screenclicker.service.MainService;
import com.pw.screenclicker.service.ServiceRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LockWidgetProviderTest {
    private final ServiceRig rig = new ServiceRig();

    @After
    public void stop() {
        rig.stop();
    }

    @Test
    public void widgetClickStartsTheServiceCommandThatLocks() {
        rig.connectAccessibility().start();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(rig.app));
        int id = widgets.createWidget(LockWidgetProvider.class, R.layout.widget_layout);

        widgets.getViewFor(id).findViewById(R.id.widget_iv_content).performClick();
        Intent command = shadowOf(rig.app).getNextStartedService();
        assertEquals(MainService.class.getName(), command.getComponent().getClassName());
        rig.command(command);
        assertEquals(Collections.singletonList(GLOBAL_ACTION_LOCK_SCREEN), rig.globalActions());
        assertEquals(1, AppSettings.getInstance().getLockCount());
    }
}
