package com.letv.autoapk.dao;

import com.letv.autoapk.base.data.BaseInfo;

public class PlayRecordInfo {
	private String videoId;
	private String albumId;
	private String videoTitle;
	private String videoImage;
	/** Seconds into the video. */
	private long lastPlayTime;
	/** Milliseconds since the epoch. */
	private long lastOpenTime;
	private String nextLinkUrl;
	private boolean todayFlag;
	private boolean earlierFlag;

	public BaseInfo getDisplayVedioInfo() {
		BaseInfo info = new BaseInfo();
		info.setVideoId(videoId);
		info.setAlbumId(albumId);
		info.setTitle(videoTitle);
		info.setImageUrl(videoImage);
		return info;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public long getLastPlayTime() {
		return lastPlayTime;
	}

	public void setLastPlayTime(long lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	public long getLastOpenTime() {
		return lastOpenTime;
	}

	public void setLastOpenTime(long lastOpenTime) {
		this.lastOpenTime = lastOpenTime;
	}

	public String getNextLinkUrl() {
		return nextLinkUrl;
	}

	public void setNextLinkUrl(String nextLinkUrl) {
		this.nextLinkUrl = nextLinkUrl;
	}

	public boolean isTodayFlag() {
		return todayFlag;
	}

	public void setTodayFlag(boolean todayFlag) {
		this.todayFlag = todayFlag;
	}

	public boolean isEarlierFlag() {
		return earlierFlag;
	}

	public void setEarlierFlag(boolean earlierFlag) {
		this.earlierFlag = earlierFlag;
	}
}
