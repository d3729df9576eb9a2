/*
 * Robolectric tests of SettingsScreenActivity's screen-tap settings. Every test starts from fixed
 * stored settings (four clicks, 500 ms, auto-run and launcher-only on) with the accessibility
 * permission withdrawn, builds the activity, and advances the main looper one second so the
 * delayed part of its setup has run. The helpers click rows inside mainContent, read their text,
 * and pick an option from the AlertDialog a row opens. The tests then check that picks and switch
 * taps reach AppSettings and the visible labels, and that turning launcher-only off depends on the
 * accessibility entries in secure settings, which are checked again on resume.
 */
package com.pw.screenclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pw.screenclicker.R;
import com.pw.screenclicker.core.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenActivityTest {
    private ActivityController<SettingsScreenActivity> controller;
    private SettingsScreenActivity activity;

    @Before
    public void setUp() {
        // The values are stored before the activity is built, because the labels asserted at the
        // start of the first test show them.
        AppSettings.screenClicks.set(4);
        AppSettings.screenDelay.set(500);
        AppSettings.autoRun.set(true);
        AppSettings.onlyLauncher.set(true);
        // Every test starts without the permission. The launcher-only test relies on this when it
        // expects its first click to be refused.
        setPermission(false);
        controller = Robolectric.buildActivity(SettingsScreenActivity.class).setup();
        activity = controller.get();
        // the delayed part of the set-up runs a second later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Writes both the enabled-services list and the enabled flag so the two agree. Granting lists
     * this app's service component with flag 1; revoking stores an empty list with flag 0.
     */
    private static void setPermission(boolean granted) {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, granted
                        ? "com.pw.screenclicker/com.pw.screenclicker.service.MyAccessibilityService" : "");
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, granted ? 1 : 0);
    }

    private void click(int id) {
        activity.mainContent.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.mainContent.findViewById(id)).getText().toString();
    }

    /**
     * The item click passes the adapter's view for the option, with position and id both equal to
     * option. The dialog must close itself on the pick, or the final assert fails.
     */
    private void pick(int row, int option) {
        click(row);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(option, null, list), option, option);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void picksAreStoredForTheTapDetectorAndShown() {
        assertEquals("连续点击4次", text(R.id.tvClicks));
        assertEquals("0.5秒内", text(R.id.itemClickTimeSub));

        // As the asserts below show, option 1 of the clicks list stores 3 taps and option 1 of the
        // time list stores 300 ms.
        pick(R.id.itemClicks, 1);
        pick(R.id.itemClickTime, 1);

        assertEquals(3, (int) AppSettings.screenClicks.get());
        assertEquals(300, (int) AppSettings.screenDelay.get());
        assertEquals("连续点击3次", text(R.id.tvClicks));
        assertEquals("0.3秒内", text(R.id.itemClickTimeSub));
    }

    @Test
    public void autoRunRowAndSwitchStoreIt() {
        // The row click turns the stored value from its true start to false, and a click on the
        // switch itself turns it back, so both controls act on the one setting.
        click(R.id.itemAutoRun);
        assertFalse(AppSettings.autoRun.get());
        ((CheckBox) activity.mainContent.findViewById(R.id.swAutoRun)).performClick();
        assertTrue(AppSettings.autoRun.get());
    }

    @Test
    public void onlyLauncherOffNeedsTheOtherAppsPermission() {
        CheckBox onlyLauncher = activity.mainContent.findViewById(R.id.swOnlyLauncher);
        // Without the permission, the attempt to turn launcher-only off is refused. The switch and
        // stored value stay on, the accessibility settings screen is started instead, and the
        // other-apps row stays unclickable.
        click(R.id.itemOnlyLauncher);
        assertTrue(onlyLauncher.isChecked());
        assertTrue(AppSettings.onlyLauncher.get());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.mainContent.findViewById(R.id.itemOtherApps).isClickable());

        // Once permission is present, the same click takes effect and unlocks the other-apps row.
        setPermission(true);
        click(R.id.itemOnlyLauncher);
        assertFalse(AppSettings.onlyLauncher.get());
        assertTrue(activity.mainContent.findViewById(R.id.itemOtherApps).isClickable());

        // After the permission is withdrawn, a pause/resume cycle is enough for the activity to
        // switch launcher-only back on and lock the row again.
        setPermission(false);
        controller.pause().resume();
        assertTrue(AppSettings.onlyLauncher.get());
        assertTrue(((CheckBox) activity.mainContent.findViewById(R.id.swOnlyLauncher)).isChecked());
        assertFalse(activity.mainContent.findViewById(R.id.itemOtherApps).isClickable());
    }
}
