/*
 * Serializable description of one video: title, cover and file path strings plus an int timeout,
 * all null or 0 until set.
 */
package com.letv.autoapk.base.video;

import java.io.Serializable;

public class VideoInfo implements Serializable {
	private String title;
	private String cover;
	/**
	 * Its unit is not fixed here; the code that sets and reads it decides.
	 */
	private int timeout;
	private String filePath;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
}
