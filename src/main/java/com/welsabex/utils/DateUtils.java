/*
 * Formats dates in the device's default locale; today reads its time from TimeSource rather than
 * directly from the system clock.
 */
package com.welsabex.utils;

import com.welsabex.support.TimeSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    public static String format(Date date, String pattern) {
        // A new formatter is made on each call, since SimpleDateFormat is not safe to share across
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Today's date as yyyy-MM-dd, on TimeSource's clock. */
    public static String today() {
        return format(new Date(TimeSource.instance.currentMillis()), "yyyy-MM-dd");
    }
}
