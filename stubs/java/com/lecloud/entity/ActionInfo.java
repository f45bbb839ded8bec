// Stands in for the maker's SDK: a live activity and its streams (camera angles).
package com.lecloud.entity;

import java.io.Serializable;
import java.util.List;

public class ActionInfo implements Serializable {

	private final String activityName;
	private final List<LiveInfo> liveInfos;

	public ActionInfo(String activityName, List<LiveInfo> liveInfos) {
		this.activityName = activityName;
		this.liveInfos = liveInfos;
	}

	public String getActivityName() {
		return activityName;
	}

	public List<LiveInfo> getLiveInfos() {
		return liveInfos;
	}

	public LiveInfo getLiveInfo(int index) {
		return liveInfos.get(index);
	}

	/** Every stream of the stand-in can play, so this is the first one, or null when there is none. */
	public LiveInfo getFirstCanPlayLiveInfo() {
		return liveInfos.isEmpty() ? null : liveInfos.get(0);
	}

	/** -1 when no stream has this id. */
	public int IndexOfLiveInfo(String liveId) {
		for (int i = 0; i < liveInfos.size(); i++) {
			if (liveInfos.get(i).getLiveId().equals(liveId)) {
				return i;
			}
		}
		return -1;
	}
}
