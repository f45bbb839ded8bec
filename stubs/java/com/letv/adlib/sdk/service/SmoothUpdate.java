// Stand-in for the ad SDK's library updater: updates nothing.
package com.letv.adlib.sdk.service;

import com.letv.adlib.sdk.types.AdConfig;

public class SmoothUpdate {
	public enum LetvPlatformType { LETV_CLOUD, LETV_Android }

	private static final SmoothUpdate INSTANCE = new SmoothUpdate();

	public static SmoothUpdate getInstance() {
		return INSTANCE;
	}

	public void perform(LetvPlatformType platformType, AdConfig.LetvAppsType appsType, int platform) {
	}
}
