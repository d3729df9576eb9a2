package com.welsabex.support.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WPengBaseActivityTest {

    /** A screen whose menu resource stands in through its inflater (the app's menus are not here). */
    public static class Screen extends WPengBaseActivity {
        static final int MENU = 7;
        static final int ITEM = 42;
        MenuItem clicked;

        @Override
        protected int getMenuResId() {
            return MENU;
        }

        @Override
        public MenuInflater getMenuInflater() {
            return new MenuInflater(this) {
                @Override
                public void inflate(int menuRes, Menu menu) {
                    if (menuRes == MENU) {
                        menu.add(0, ITEM, 0, "分享").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    }
                }
            };
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new View(this));
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            clicked = item;
            return super.onMenuItemClick(item);
        }
    }

    private static View findByDescription(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static ActionMenuItemView findMenuItemView(View view) {
        if (view instanceof ActionMenuItemView) {
            return (ActionMenuItemView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ActionMenuItemView found = findMenuItemView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void toolbarShowsTitleBackAndMenuWhoseClicksReachOnMenuItemClick() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        Screen screen = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.getToolbarView();
        assertEquals(screen.getTitle().toString(), toolbar.getTitle().toString());
        assertNotNull(toolbar.getNavigationIcon());

        findMenuItemView(toolbar).performClick();
        assertEquals(Screen.ITEM, screen.clicked.getItemId());

        findByDescription(toolbar, screen.getString(com.welsabex.support.R.string.baseui_back_page)).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void firstScreenOfItsTaskHasNoBackButton() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        assertTrue(screen.isTaskRoot());
        assertNull(screen.getToolbarView().getNavigationIcon());
    }
}
