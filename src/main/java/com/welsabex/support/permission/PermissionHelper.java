/*
 * Picks one brand-specific VendorPermissionHelper from Build.BRAND, caches it in a static field,
 * and answers permission questions through it. Every other method reaches the helper through
 * getHelper, so the first call fixes the helper for the rest of the process. The service checks
 * walk ComponentName lists supplied by the helper. The battery request opens system settings, and
 * the guide methods open an in-app web page.
 */
package com.welsabex.support.permission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.welsabex.support.DefaultPermissionHelper;
import com.welsabex.support.HuaweiPermissionHelper;
import com.welsabex.support.MeizuPermissionHelper;
import com.welsabex.support.OnePlusPermissionHelper;
import com.welsabex.support.OppoPermissionHelper;
import com.welsabex.support.R;
import com.welsabex.support.SamsungPermissionHelper;
import com.welsabex.support.VendorPermissionHelper;
import com.welsabex.support.VivoPermissionHelper;
import com.welsabex.support.WebUrls;
import com.welsabex.support.XiaomiPermissionHelper;
import com.welsabex.support.activity.CommonWebActivity;
import com.welsabex.utils.AppUtils;
import com.welsabex.utils.CollectionUtils;
import com.welsabex.utils.DeviceUtils;
import com.welsabex.utils.ScreenUtils;

import java.util.List;

/**
 * 权限申请帮助类
 */
public class PermissionHelper {

    /**
     * Set lazily by getHelper and never cleared, so the brand is read only once.
     */
    private static VendorPermissionHelper helper;

    public static boolean hasServiceList() {
        return CollectionUtils.isNotEmpty(getHelper().getServices());
    }

    public static boolean isHelperEnabled() {
        return getHelper().isEnabled();
    }

    /**
     * Returns true on the first enabled entry, and false for a null or empty list. An entry with
     * an empty class name is matched by package only, so new ComponentName("pkg", "") counts if
     * any service of "pkg" is enabled.
     */
    private static boolean isAnyServiceEnabled(List<ComponentName> componentNames) {
        if (CollectionUtils.isEmpty(componentNames)) {
            return false;
        }

        for (ComponentName componentName : componentNames) {
            String className = componentName.getClassName();
            if (TextUtils.isEmpty(className)) {
                if (DeviceUtils.isServiceEnabledByPackage(componentName.getPackageName())) return true;
            } else {
                if (DeviceUtils.isServiceEnabled(componentName.getPackageName(), className)) return true;
            }
        }

        return false;
    }

    /**
     * 请求忽略电池优化，若已忽略则提示已授权
     * Android 6.0及以上版本有效
     * @return 是否已处理此请求
     */
    public static boolean requestBatteryExemption() {
        try {
            // Apart from the API-30 brand case, an enabled accessibility service from
            // getAccServices counts as handled and skips the battery prompt entirely.
            if (!isXiaomiAndroid11Plus() && isAnyServiceEnabled(getHelper().getAccServices())) {
                return true;
            }

            // The ignore-optimization API exists only from API 23. Below that, or when
            // PowerManager is null, the method falls through and returns false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager powerManager = (PowerManager) AppUtils.getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    // If the app is already exempt, only a toast is shown and no settings screen
                    // opens.
                    if (powerManager.isIgnoringBatteryOptimizations(AppUtils.getPackageName())) {
                        ScreenUtils.showToast(R.string.pw_permission_granted);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // The request action needs a "package:" URI naming this app.
                        intent.setData(Uri.parse("package:" + AppUtils.getPackageName()));
                        DeviceUtils.startActivityIfPossible(intent);
                        // For the brand matched by the API-30 check, a long toast with extra
                        // instructions follows the settings screen.
                        if (isXiaomiAndroid11Plus()) {
                            ScreenUtils.showLongToast(R.string.pw_permission_powersave_mi_des);
                        }
                    }
                    // Returns true whether the toast or the settings screen was shown.
                    return true;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return false;
    }

    /**
     * Uses the same URL as openGuide with "/bg" inserted after the base URL. The activity's guide
     * link opens this page when no accessibility service names are configured.
     */
    public static void openBackgroundGuide(Context context) {
        CommonWebActivity.start(context,
                WebUrls.getBaseUrl() + "/bg" + WebUrls.getGuidePath(),
                context.getString(R.string.pw_permission_view_guide), true);
    }

    /**
     * Brand matching ignores case. Any unlisted brand gets DefaultPermissionHelper, and so does a
     * null brand, because equalsIgnoreCase(null) is false.
     */
    public static VendorPermissionHelper getHelper() {
        if (helper != null) return helper;

        String brand = Build.BRAND;

        // Some branches accept two brand strings that map to the same helper class.
        if ("Huawei".equalsIgnoreCase(brand) || "HONOR".equalsIgnoreCase(brand)) {
            helper = new HuaweiPermissionHelper();
        } else if ("vivo".equalsIgnoreCase(brand)) {
            helper = new VivoPermissionHelper();
        } else if ("OPPO".equalsIgnoreCase(brand) || "Realme".equalsIgnoreCase(brand)) {
            helper = new OppoPermissionHelper();
        } else if ("Xiaomi".equalsIgnoreCase(brand) || "Redmi".equalsIgnoreCase(brand)) {
            helper = new XiaomiPermissionHelper();
        } else if ("Meizu".equalsIgnoreCase(brand)) {
            helper = new MeizuPermissionHelper();
        } else if ("Samsung".equalsIgnoreCase(brand)) {
            helper = new SamsungPermissionHelper();
        } else if ("ONEPLUS".equalsIgnoreCase(brand)) {
            helper = new OnePlusPermissionHelper();
        } else {
            helper = new DefaultPermissionHelper();
        }
        return helper;
    }

    /**
     * 判断是否是小米Android 11以上系统
     */
    public static boolean isXiaomiAndroid11Plus() {
        // True only on API 30 (R) or higher with the cached helper of that brand's type. This
        // calls getHelper, so it may trigger the first brand lookup.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && PermissionHelper.getHelper() instanceof XiaomiPermissionHelper;
    }

    public static void openGuide(Context context) {
        CommonWebActivity.start(context,
                WebUrls.getBaseUrl() + WebUrls.getGuidePath(),
                context.getString(R.string.pw_permission_view_guide), true);
    }

    /**
     * Reads getServices(), not the getAccServices() list that requestBatteryExemption checks.
     */
    public static boolean isAccServiceEnabled() {
        return isAnyServiceEnabled(getHelper().getServices());
    }

    /**
     * True whenever the helper lists any accessibility services, without checking whether they are
     * enabled. Otherwise it is true only on API 23 or higher.
     */
    public static boolean isPermissionGranted() {
        if (CollectionUtils.isNotEmpty(getHelper().getAccServices())) return true;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || isXiaomiAndroid11Plus();
    }
}
