// Stand-in for the ad SDK's location helper, handed to the native library only.
package com.letv.adlib.sdk.utils;

public class LocationUtil {
	private static final LocationUtil INSTANCE = new LocationUtil();

	public static LocationUtil getInstance() {
		return INSTANCE;
	}
}
