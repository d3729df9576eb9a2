package com.welsabex.support.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;

import com.welsabex.baseui.widget.ItemView;
import com.welsabex.support.R;
import com.welsabex.support.WebUrls;
import com.welsabex.support.activity.CommonWebActivity;

import com.pw.screenclicker.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ServicePermissionActivityTest {
    private static final String SERVICE = "com.pw.screenclicker/com.pw.screenclicker.service.MyAccessibilityService";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void nothingGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        setAccService("");
    }

    private void setAccService(String value) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, value);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertRow(Activity activity, int id, int text, int color) {
        ItemView item = activity.findViewById(id);
        assertEquals(activity.getString(text), item.rightTextView.getText().toString());
        assertEquals(ContextCompat.getColor(activity, color), item.rightTextView.getCurrentTextColor());
    }

    @Test
    public void permissionDialogIsNotCancelledByBackAndItsButtonsOpenOrClose() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ServicePermissionActivity.showPermissionDialog(host);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_right_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ServicePermissionActivity.class.getName(), nextStarted().getComponent().getClassName());

        ServicePermissionActivity.showPermissionDialog(host);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_left_button).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void rowsFollowTheRealStateAndTheLastGrantStartsAllGrantedOnce() {
        ActivityController<ServicePermissionActivity> controller = Robolectric.buildActivity(ServicePermissionActivity.class).setup();
        ServicePermissionActivity activity = controller.get();
        assertRow(activity, R.id.item_float, R.string.pw_permission_request, R.color.material_red_500);
        assertRow(activity, R.id.item_acc_service, R.string.pw_permission_request, R.color.material_red_500);

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertRow(activity, R.id.item_float, R.string.pw_permission_granted, R.color.material_green_500);
        assertNull(nextStarted());

        setAccService(SERVICE);
        controller.pause().resume();
        assertRow(activity, R.id.item_acc_service, R.string.pw_permission_granted, R.color.material_green_500);
        Intent allGranted = nextStarted();
        assertEquals(ServicePermissionActivity.ACTION_ALL_GRANTED, allGranted.getAction());
        assertEquals(MainActivity.class.getName(),
                activity.getPackageManager().resolveActivity(allGranted, 0).activityInfo.name);
        controller.pause().resume();
        assertNull(nextStarted());

        activity.finish();
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("EXTRA_ALL_GRANTED", false));
    }

    @Test
    public void accServiceRowOpensSettingsAndStillOffShowsRebootDialogOnceWithGuide() {
        ActivityController<ServicePermissionActivity> controller = Robolectric.buildActivity(ServicePermissionActivity.class).setup();
        controller.get().findViewById(R.id.item_acc_service).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());

        controller.pause().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int shown = ShadowDialog.getShownDialogs().size();
        controller.pause().resume();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        dialog.findViewById(R.id.dialog_right_button).performClick();
        Intent guide = nextStarted();
        assertEquals(CommonWebActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(WebUrls.getBaseUrl() + "/guide", guide.getStringExtra(CommonWebActivity.EXTRA_URL));
    }

    @Test
    public void guideLinkWithoutAccServiceOpensTheBackgroundGuidePage() {
        ServicePermissionActivity.setPermissionProvider(new ServicePermissionActivity.PermissionProvider() {
            @Override
            protected String[] getAccServiceNames() {
                return null;
            }
        });
        ServicePermissionActivity activity = Robolectric.buildActivity(ServicePermissionActivity.class).setup().get();
        activity.findViewById(R.id.tv_guide).performClick();
        Intent intent = nextStarted();

        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        assertEquals(WebUrls.getBaseUrl() + "/bg/guide", shadowOf(webView).getLastLoadedUrl());
        assertEquals(web.getString(R.string.pw_permission_view_guide), web.getToolbar().getTitle().toString());
    }

    @Test
    public void floatRowOpensInnerActivityThatRequestsAndFinishesOnReturn() {
        ServicePermissionActivity activity = Robolectric.buildActivity(ServicePermissionActivity.class).setup().get();
        activity.findViewById(R.id.item_float).performClick();
        Intent intent = nextStarted();
        assertEquals(ServicePermissionActivity.InnerActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ServicePermissionActivity.InnerActivity> inner =
                Robolectric.buildActivity(ServicePermissionActivity.InnerActivity.class, intent).setup();
        Intent request = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());
        assertFalse(inner.get().isFinishing());
        inner.pause().resume();
        assertTrue(inner.get().isFinishing());
    }
}
