package com.welsabex.support.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pw.screenclicker.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/** The toolbar's menu clicks reaching onMenuItemClick are in MainActivityTest (menu_main). */
@RunWith(RobolectricTestRunner.class)
public class WPengBaseActivityTest {

    @Test
    public void toolbarShowsTitleAndBackNavigation() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        SettingsActivity screen = controller.setup().get();
        Toolbar toolbar = screen.getToolbarView();
        assertEquals(screen.getTitle().toString(), toolbar.getTitle().toString());

        View swapped = View.inflate(screen, com.pw.screenclicker.R.layout.activity_settings, null);
        screen.setContentView(swapped);
        assertSame(swapped, screen.getContentView());

        ArrayList<View> back = new ArrayList<>();
        toolbar.findViewsWithText(back, screen.getString(com.welsabex.support.R.string.baseui_back_page),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        back.get(0).performClick();
        assertTrue(screen.isFinishing());
    }
}
