/*
 * A play-history row: the shared video fields plus where playback stopped, when the video was
 * opened and a next-link URL, all three stored in play_record.
 */
package com.letv.autoapk.dao;

public class PlayRecordInfo extends RecordInfo {
	/** Seconds into the video. */
	private long lastPlayTime;
	/** Milliseconds since the epoch. */
	private long lastOpenTime;
	private String nextLinkUrl;
	/**
	 * Neither flag has a play_record column, so records read back by PlayedRecordDao.findAll have
	 * both false until a caller sets them.
	 */
	private boolean todayFlag;
	private boolean earlierFlag;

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
