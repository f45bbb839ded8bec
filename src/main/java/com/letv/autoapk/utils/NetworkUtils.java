/*
 * Answers connectivity questions from the active network only: the private helper drops a network
 * that is not connected, and every public check builds on it, so wifi, mobile and available are
 * judged alike.
 */
package com.letv.autoapk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	private static NetworkInfo activeNetwork(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected() ? info : null;
	}

	/** "wifi", "mobile", or null when offline. */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null) {
			return null;
		}
		// Every connected type other than wifi is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	public static boolean isWifiConnected(Context context) {
		return "wifi".equals(getNetworkType(context));
	}

	public static boolean isMobileConnected(Context context) {
		return "mobile".equals(getNetworkType(context));
	}

	public static boolean isNetworkAvailable(Context context) {
		return activeNetwork(context) != null;
	}
}
