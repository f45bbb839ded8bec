// Stands in for the maker's download SDK: one download task.
package com.lecloud.download.info;

import java.io.Serializable;

public class LeDownloadInfo implements Serializable {

	private final String vu;
	private final String string1;
	private final String downloadUrl;
	private final String fileName;
	private final String fileSavePath;
	/** 0 waiting, 1 downloading, 2 paused, 3 finished, 4 error. */
	private volatile int downloadState;
	/** Bytes done. */
	private volatile long progress;
	/** Bytes in all, 0 until known. */
	private volatile long fileLength;

	public LeDownloadInfo(String vu, String string1, String downloadUrl, String fileName, String fileSavePath) {
		this.vu = vu;
		this.string1 = string1;
		this.downloadUrl = downloadUrl;
		this.fileName = fileName;
		this.fileSavePath = fileSavePath;
	}

	public String getVu() {
		return vu;
	}

	/** What the starter of the download gave to find its own data by. */
	public String getString1() {
		return string1;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFileName() {
		return fileName;
	}

	/** The local file, absolute. */
	public String getFileSavePath() {
		return fileSavePath;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public long getProgress() {
		return progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}
}
