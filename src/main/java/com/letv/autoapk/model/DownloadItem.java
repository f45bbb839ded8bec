/*
 * A serializable record for one offline download or album group: album and video identity, file
 * name, path and size, bytes done, a state code, the download URL, a create time, a video info
 * object and an album flag. Many getters and setters are aliases over the same fields, so writing
 * through one name changes what every alias reads.
 */
package com.letv.autoapk.model;

import com.lecloud.download.info.LeDownloadInfo;
import com.letv.autoapk.base.video.VideoInfo;

import java.io.Serializable;

/**
 * One offline row. Two sets of names read the same properties: groupKey = albumId, title = videoName,
 * imageUrl and cover = videoImage, savePath = fileSavePath, totalSize = fileLength, downloadedSize =
 * progress, status and state = downloadState (0 waiting, 1 downloading, 2 paused, 3 finished, 4 error).
 */
public class DownloadItem implements Serializable {
	private String albumId;
	private String albumName;
	private String albumImage;
	private String videoId;
	private String videoName;
	private String videoImage;
	private String vu;
	private String fileName;
	private String fileSavePath;
	private long fileLength;
	private long progress;
	private int downloadState;
	private String downloadUrl;
	private long createTime;
	/**
	 * Transient, so Java serialization skips it and a deserialized item has downloadInfo null
	 * until setDownloadInfo is called again.
	 */
	private transient LeDownloadInfo downloadInfo;
	/**
	 * Not transient, so it is written with the item, and serializing then needs the VideoInfo
	 * object to be Serializable at runtime or NotSerializableException is thrown.
	 */
	private VideoInfo baseInfo;
	/** The row stands for a whole album group: isAlbum, isGroupHeader and setSelected are one flag. */
	private boolean album;

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	/**
	 * Read-only alias: the group key changes only through setAlbumId.
	 */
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
		this.videoName = title;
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
		this.videoImage = imageUrl;
	}

	/**
	 * There is no setCover, so setVideoImage or setImageUrl changes what this returns.
	 */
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

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	/**
	 * setFileSavePath and setSavePath write this same field.
	 */
	public String getSavePath() {
		return fileSavePath;
	}

	public void setSavePath(String savePath) {
		this.fileSavePath = savePath;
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
		this.fileLength = totalSize;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	/**
	 * Because this reads progress, a completion ratio is getProgress() / getFileLength(); e.g. 25
	 * of 100 is a quarter, and a fileLength of 0 has no ratio.
	 */
	public long getDownloadedSize() {
		return progress;
	}

	public void setDownloadedSize(long downloadedSize) {
		this.progress = downloadedSize;
	}

	public int getDownloadState() {
		return downloadState;
	}

	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	/**
	 * Example: setStatus(3) makes getDownloadState, getStatus and getState all return 3, which the
	 * class's code list reads as finished.
	 */
	public int getStatus() {
		return downloadState;
	}

	public void setStatus(int status) {
		this.downloadState = status;
	}

	/**
	 * There is no setState, so write the code through setDownloadState or setStatus.
	 */
	public int getState() {
		return downloadState;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public LeDownloadInfo getDownloadInfo() {
		return downloadInfo;
	}

	public void setDownloadInfo(LeDownloadInfo downloadInfo) {
		this.downloadInfo = downloadInfo;
	}

	public VideoInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(VideoInfo baseInfo) {
		this.baseInfo = baseInfo;
	}

	public boolean isAlbum() {
		return album;
	}

	public void setAlbum(boolean album) {
		this.album = album;
	}

	public boolean isGroupHeader() {
		return album;
	}

	public void setGroupHeader(boolean groupHeader) {
		this.album = groupHeader;
	}

	public void setSelected(boolean selected) {
		this.album = selected;
	}
}
