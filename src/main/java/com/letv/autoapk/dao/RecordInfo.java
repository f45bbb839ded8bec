/*
 * Holds the four video fields that play records and favourites share. getDisplayVedioInfo builds a
 * new BaseInfo on each call, copying videoTitle into title and videoImage into imageUrl, so edits
 * to the returned object do not reach this record.
 */
package com.letv.autoapk.dao;

import com.letv.autoapk.base.data.BaseInfo;

/** The video a stored play record or favourite is about. */
public class RecordInfo {
	private String videoId;
	private String albumId;
	private String videoTitle;
	private String videoImage;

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
}
