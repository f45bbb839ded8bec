// Stands in for the maker's SDK: one live stream (camera angle) of a live activity.
package com.lecloud.entity;

import java.io.Serializable;

public class LiveInfo implements Serializable {

	private final String liveId;
	private final String previewStreamPlayUrl;

	public LiveInfo(String liveId, String previewStreamPlayUrl) {
		this.liveId = liveId;
		this.previewStreamPlayUrl = previewStreamPlayUrl;
	}

	public String getLiveId() {
		return liveId;
	}

	public String getPreviewStreamPlayUrl() {
		return previewStreamPlayUrl;
	}
}
