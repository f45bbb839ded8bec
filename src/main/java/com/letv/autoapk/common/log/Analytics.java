/*
 * Thin wrappers over android.util.Log; the two Throwable methods log under the tag "Analytics",
 * errors at error level and exceptions at warning level.
 */
package com.letv.autoapk.common.log;

import android.util.Log;

public class Analytics {
	private static final String TAG = "Analytics";

	public static void log(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void logError(Throwable e) {
		Log.e(TAG, e.getMessage(), e);
	}

	public static void logException(Throwable e) {
		Log.w(TAG, e.getMessage(), e);
	}
}
