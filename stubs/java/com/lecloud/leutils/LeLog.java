// Stands in for the maker's SDK log.
package com.lecloud.leutils;

import android.util.Log;

public class LeLog {

	public static void d(String tag, String message) {
		Log.d(tag, message);
	}
}
