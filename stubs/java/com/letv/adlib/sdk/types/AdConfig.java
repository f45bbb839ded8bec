// Stand-in for the ad SDK's configuration: a map of settings.
package com.letv.adlib.sdk.types;

import java.util.HashMap;

public class AdConfig {
	public enum LetvAppsType {
		LETV_LeCloud("lecloud"), LETV_VIDEO("video");

		private final String value;

		LetvAppsType(String value) {
			this.value = value;
		}

		public String value() {
			return value;
		}
	}

	public HashMap<String, String> adconfigmap = new HashMap<String, String>();

	public String getAdConfig(String key) {
		return adconfigmap.get(key);
	}
}
