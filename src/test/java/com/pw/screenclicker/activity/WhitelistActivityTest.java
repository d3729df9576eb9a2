/*
 * Robolectric test of the whitelist screens. Setup clears the stored excluded apps and registers
 * three launcher activities, Alpha, Beta and Gamma, so the add screen lists them. The helpers find
 * toolbar menu item views, unwrap the app list's adapter from its header wrapper, click rows by
 * label, and read the stored excluded package names in sorted order. The test adds two apps and
 * opens the list screen from the intent the add screen starts. It checks that the tap detector
 * ignores a whitelisted app, deletes one app in edit mode, and checks that back in edit mode
 * leaves the activity open.
 */
package com.pw.screenclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;
import com.pw.screenclicker.service.ServiceRig;
import com.welsabex.baseui.AppListAdapter;
import com.welsabex.baseui.AppWrapper;
import com.welsabex.baseui.BaseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WhitelistActivityTest {

    private ServiceRig rig;

    @After
    public void stopService() {
        if (rig != null) {
            rig.stop();
        }
    }

    @Before
    public void setUp() {
        // Each test starts with nothing excluded.
        AppSettings.getInstance().setExcludedApps(new ArrayList<AppWrapper>());
        // Each fake app is registered under the MAIN/LAUNCHER intent. Its label comes from
        // nonLocalizedLabel, and its package is the lower-cased name under com.example.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.example." + name.toLowerCase();
            info.activityInfo.name = info.activityInfo.packageName + ".Main";
            info.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, info);
        }
    }

    /** Clicks the menu item's view in the activity's toolbar. */
    static void clickMenu(BaseActivity activity, int id) {
        // Idles first so the toolbar menu has been laid out. The walk is breadth-first from the
        // toolbar and matches only ActionMenuItemView by item id, so an item kept in the overflow
        // menu is not found and the test fails.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> views = new ArrayList<>();
        views.add(activity.getToolbar());
        // Children are appended to views while it is being walked. The index loop reads the size
        // again on every pass, so newly added children are visited as well.
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
                view.performClick();
                // Runs the work posted by the menu click before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            if (view instanceof ViewGroup) {
                for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) views.add(((ViewGroup) view).getChildAt(k));
            }
        }
        fail("no menu item in the toolbar");
    }

    private static AppListAdapter adapter(BaseActivity activity) {
        ListView list = activity.findViewById(R.id.lvApps);
        // The ListView wraps its adapter in a HeaderViewListAdapter because it has header or
        // footer views. Unwrapping it reaches the AppListAdapter whose items carry the app names.
        return (AppListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static List<String> names(AppListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getItem(i).name);
        return names;
    }

    private static void clickRow(BaseActivity activity, String name) {
        AppListAdapter adapter = adapter(activity);
        ListView list = activity.findViewById(R.id.lvApps);
        // Builds the row view at the label's index in the adapter and clicks that view directly,
        // the same way a tap on the row would arrive.
        adapter.getView(names(adapter).indexOf(name), null, list).performClick();
    }

    private static List<String> excluded() {
        List<String> names = new ArrayList<>();
        for (AppWrapper app : AppSettings.getInstance().getExcludedApps()) names.add(app.packageName);
        // Sorting makes the comparison independent of the order the apps were stored in.
        Collections.sort(names);
        return names;
    }

    @Test
    public void addEditDeleteAndBack() {
        WhitelistAddActivity add = Robolectric.buildActivity(WhitelistAddActivity.class).setup().get();
        // containsAll is used so the check does not depend on any other launcher entries being
        // listed.
        assertTrue(names(adapter(add)).containsAll(List.of("Alpha", "Beta", "Gamma")));
        clickRow(add, "Alpha");
        clickRow(add, "Gamma");
        clickMenu(add, R.id.action_add);
        assertEquals(List.of("com.example.alpha", "com.example.gamma"), excluded());

        // Confirming the additions starts the list screen, which the test then builds from that
        // same intent.
        Intent next = shadowOf(add).getNextStartedActivity();
        assertNotNull(next);
        WhitelistActivity list = Robolectric.buildActivity(WhitelistActivity.class, next).setup().get();
        assertEquals(List.of("Alpha", "Gamma"), names(adapter(list)));

        // The tap detector, in other apps, skips the whitelisted ones
        AppSettings.enableScreen.set(true);
        // With launcher-only off, the tap detector works in other apps. Two taps in the
        // whitelisted app give no lock even after 1000 ms, while two taps in APP lock at once.
        AppSettings.onlyLauncher.set(false);
        rig = new ServiceRig().connectAccessibility().start();
        rig.window("com.example.alpha", ".Main");
        rig.tap();
        rig.tap();
        ServiceRig.idle(1000);
        assertEquals(0, rig.globalActions().size());
        rig.window(ServiceRig.APP, ".Main");
        rig.tap();
        rig.tap();
        assertEquals(1, rig.globalActions().size());

        // In edit mode, selecting Alpha and deleting it removes it from storage and from the list
        // shown.
        clickMenu(list, R.id.action_edit);
        clickRow(list, "Alpha");
        clickMenu(list, R.id.action_delete);
        assertEquals(List.of("com.example.gamma"), excluded());
        assertEquals(List.of("Gamma"), names(adapter(list)));

        clickMenu(list, R.id.action_edit);
        // Back, pressed while in edit mode, only leaves edit mode. The activity keeps running, the
        // edit item is back in the menu, and the stored list is unchanged.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isFinishing());
        assertNotNull(list.getToolbar().getMenu().findItem(R.id.action_edit));
        assertEquals(List.of("com.example.gamma"), excluded());
    }
}
