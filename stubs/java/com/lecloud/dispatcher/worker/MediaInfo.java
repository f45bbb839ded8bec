// Stands in for the maker's SDK: the media data a play dispatcher worker reports.
package com.lecloud.dispatcher.worker;

import java.io.Serializable;

public class MediaInfo implements Serializable {

	private final String videoTitle;
	private final String videoId;
	long liveBeginTime;
	long serverTime;
	boolean canBeDownload;
	/** An on-demand video's length in ms. */
	long duration;

	MediaInfo(String videoTitle, String videoId) {
		this.videoTitle = videoTitle;
		this.videoId = videoId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public String getVideoId() {
		return videoId;
	}

	public long getLiveBeginTime() {
		return liveBeginTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public boolean isCanBeDownload() {
		return canBeDownload;
	}

	public long getDuration() {
		return duration;
	}

	// The stand-in's lives never end, allow no other shift and have no cover settings.

	public int getAbTimeShift() {
		return 0;
	}

	public long getLiveEndTime() {
		return 0;
	}

	public boolean isNotifyCurrentLiveTime() {
		return false;
	}

	public long getCurrentLiveTime() {
		return 0;
	}

	public String getCoverConfig() {
		return null;
	}
}
