// Stands in for the maker's SDK time formatting.
package com.lecloud.leutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {

	/** The clock time of a moment in milliseconds, as HH:mm:ss. */
	public static String timeToDate(long time) {
		return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time));
	}

	/** A length in seconds, as mm:ss, or H:mm:ss from an hour on. */
	public static String stringForTime(int seconds) {
		int hours = seconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
