/*
 * Mutable data holder for one video entry, adding string identifiers, URLs, labels and an int
 * position to BaseInfo. title and position live in this class's own fields behind overridden
 * accessors, while description is passed up to BaseInfo.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.base.data.BaseInfo;

public class VideoItem extends BaseInfo {
	private String vuid;
	private String albumId;
	private String videoTitle;
	private String coverUrl;
	/**
	 * duration, playUrl and resolution have setters only; this class never reads them back.
	 */
	private String duration;
	private String playUrl;
	private String resolution;
	private String userId;
	
	/**
	 * Kept apart from videoTitle: getTitle returns this field, not videoTitle.
	 */
	private String title;

	private int position;

	private String category;
	private String tag;

	public String getVuid() {
		return vuid;
	}

	public void setVuid(String vuid) {
		this.vuid = vuid;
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

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setDuration(String duration){
		this.duration=duration;	
	}
	
	public void setPlayUrl(String playUrl){
		this.playUrl=playUrl;
	}
	
	public void setResolution(String resolution){
		this.resolution=resolution;
	}

	/**
	 * Delegates only, so the value is stored by BaseInfo rather than in a field here.
	 */
	public void setDescription(String description){
		super.setDescription(description);
	}
	
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int getPosition() {
		return position;
	}

	@Override
	public void setPosition(int position) {
		this.position = position;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
