/*
 * A plain holder for one day's lock count and usage time, keyed by the start of that day.
 */
package com.welsabex.support;

import java.util.Calendar;

/**
 * One day's usage: the locks and the screen-on time counted on that day.
 */
public class UserRecord {

	/** Start of the day, in ms. */
	public long recordTime;
	public int lockCount;
	public long useTime;

	/** Start of the current day on TimeSource's clock. */
	public static long currentTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(TimeSource.instance.currentMillis());
		// Clearing the hour through the millisecond in the default time zone turns, for example,
		// 14:35:20.123 into 00:00:00.000 of the same day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}
}
