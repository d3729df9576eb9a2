/*
 * Checks the about screen's version text and its rows. The mail row must start a chooser around a
 * mail intent. The itemQQ row must copy a number to the clipboard and show a toast. The apps row
 * must open the app list, where each visible row starts a store page.
 */
package com.pw.screenclicker.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pw.screenclicker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void versionMailQqAndOtherApps() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.aboutContent.findViewById(R.id.tvVersion)).getText().toString());

        about.aboutContent.findViewById(R.id.itemEmail).performClick();
        // The mail intent sits inside the chooser as its EXTRA_INTENT, and only its first
        // recipient is checked.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        about.aboutContent.findViewById(R.id.itemQQ).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getText().toString());
        // The toast text says the number was copied to the clipboard.
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        about.aboutContent.findViewById(R.id.itemApps).performClick();
        Intent apps = shadowOf(about).getNextStartedActivity();
        // The app list is built from the intent the about screen started, so that intent's extras
        // are kept.
        WpengAppsActivity wpeng = Robolectric.buildActivity(WpengAppsActivity.class, apps).setup().get();
        List<String> pages = new ArrayList<>();
        for (int id : new int[]{R.id.appScreenClicker, R.id.appDSB, R.id.appSSB, R.id.appHomeManager, R.id.appPCController}) {
            View row = wpeng.findViewById(id);
            // Hidden rows are not clicked. With five ids and four expected pages, exactly one row
            // must be hidden, and the pages must come in id order.
            if (row.getVisibility() == View.VISIBLE) {
                row.performClick();
                pages.add(shadowOf(wpeng).getNextStartedActivity().getDataString());
            }
        }
        assertEquals(List.of("market://details?id=com.pw.screenclicker", "market://details?id=com.pw.dsb",
                "market://details?id=com.pw.smartstatusbar", "market://details?id=com.pw.pccontroller"), pages);
    }
}
