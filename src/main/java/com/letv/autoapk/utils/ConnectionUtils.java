/*
 * Small static helpers around the device: size formatting, device and locale identifiers, time
 * parsing, hiding the soft keyboard and a connectivity check that defers to NetworkUtils.
 */
package com.letv.autoapk.utils;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ConnectionUtils {

	/** 1536 gives "1.5K", 3145728 gives "3.0M". */
	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		} else if (bytes < 1024 * 1024) {
			// Locale.US keeps a dot as the decimal separator whatever the device locale.
			return String.format(Locale.US, "%.1fK", bytes / 1024f);
		} else if (bytes < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.1fM", bytes / (1024f * 1024));
		}
		// Example: 1073741824 bytes gives "1.00G", two decimals at this scale.
		return String.format(Locale.US, "%.2fG", bytes / (1024f * 1024 * 1024));
	}

	public static String getClientId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getCountryCode(Context context) {
		return context.getResources().getConfiguration().locale.getCountry();
	}

	/** Seconds since the epoch. */
	public static long parseTime(String text, String pattern) throws ParseException {
		// Milliseconds are divided by 1000, so any sub-second part is dropped; text that does not
		// match the pattern throws ParseException.
		return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime() / 1000;
	}

	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
