/*
 * Pixel conversion and short or long toasts, all made through the application context.
 */
package com.welsabex.utils;

import android.widget.Toast;

import com.welsabex.support.ContextHolder;

public class ScreenUtils {

    public static int dpToPx(float dp) {
        // Rounds to the nearest pixel: 16dp at density 3.0 gives 48, and 0.5dp at density 1.0
        // rounds to 1.
        return Math.round(dp * ContextHolder.get().getResources().getDisplayMetrics().density);
    }

    public static void showToast(CharSequence text) {
        Toast.makeText(ContextHolder.get(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        // The resource id is resolved to text first, and the text then goes through the text
        // overload.
        showToast(ContextHolder.get().getString(resId));
    }

    public static void showLongToast(CharSequence text) {
        Toast.makeText(ContextHolder.get(), text, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int resId) {
        showLongToast(ContextHolder.get().getString(resId));
    }
}
