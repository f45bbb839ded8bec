package com.letv.autoapk.model;

import com.lecloud.download.info.LeDownloadInfo;
import com.letv.autoapk.base.video.VideoInfo;

import java.io.Serializable;

/**
 * One download as the offline screens show it: the video and album it belongs to, saved by the
 * starter of the download under its task's getString1(), and the task's live values copied in.
 * The two holders read the same values under two sets of names.
 */
public class DownloadItem implements Serializable {
	private String albumId = "0";
	private String albumName;
	private String albumImage;
	private String videoId;
	private String videoName;
	private String videoImage;
	private String vu;
	private String fileName;
	private String fileSavePath;
	private String downloadUrl;
	private long fileLength;
	private long progress;
	/** 0 waiting, 1 downloading, 2 paused, 3 finished, 4 error. */
	private int downloadState;
	private long createTime;
	private VideoInfo baseInfo;
	private transient LeDownloadInfo downloadInfo;
	/** The row stands for a whole album group. */
	private transient boolean album;

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getGroupKey() {
		return albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumImage() {
		return albumImage;
	}

	public void setAlbumImage(String albumImage) {
		this.albumImage = albumImage;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getTitle() {
		return videoName;
	}

	public void setTitle(String title) {
		videoName = title;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public String getImageUrl() {
		return videoImage;
	}

	public void setImageUrl(String imageUrl) {
		videoImage = imageUrl;
	}

	public String getCover() {
		return videoImage;
	}

	public String getVu() {
		return vu;
	}

	public void setVu(String vu) {
		this.vu = vu;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public String getSavePath() {
		return fileSavePath;
	}

	public void setSavePath(String savePath) {
		fileSavePath = savePath;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public long getTotalSize() {
		return fileLength;
	}

	public void setTotalSize(long totalSize) {
		fileLength = totalSize;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getDownloadedSize() {
		return progress;
	}

	public void setDownloadedSize(long downloadedSize) {
		progress = downloadedSize;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	public int getStatus() {
		return downloadState;
	}

	public void setStatus(int status) {
		downloadState = status;
	}

	public int getState() {
		return downloadState;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public VideoInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(VideoInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public LeDownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(LeDownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public boolean isAlbum() {
		return album;
	}

	public boolean isGroupHeader() {
		return album;
	}

	public void setSelected(boolean album) {
		this.album = album;
	}
}
