/*
 * Opens an app's store page through a market URI and reads a boolean from this app's own manifest
 * meta-data that decides whether the channel-specific notices show. isSpecialChannel takes its
 * context from ContextHolder, so it works only after MyApplication.onCreate has set it.
 */
package com.pw.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welsabex.support.ContextHolder;
import com.welsabex.utils.DeviceUtils;

/**
 * Opens other apps' store pages. The special channel (a store with its own app ids and notices)
 * is the manifest's "special_channel" setting.
 */
public class ExternalAppHelper {

    public static void openAppPage(Context context, String appId) {
        // No store app installed: nothing opens.
        DeviceUtils.startActivityIfPossible(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)));
    }

    public static boolean isSpecialChannel() {
        Context context = ContextHolder.get();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or a missing key counts as false, since getBoolean
            // defaults to false.
            return info.metaData != null && info.metaData.getBoolean("special_channel");
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
