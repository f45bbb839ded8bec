/*
 * Serializable content item shared by lists and detail pages: a plain bean of strings and int
 * codes with one getter and setter per field. Implementing Serializable means it can be put in a
 * Bundle or written by object streams as a whole. Every String field is null and every int field 0
 * until set, and the accessors do no checks or conversion, so a caller must handle missing values
 * itself.
 */
package com.letv.autoapk.base.data;

import java.io.Serializable;

public class BaseInfo implements Serializable {
	private String videoId;
	private String albumId;
	private String albumName;
	private String title;
	private String subtitle;
	private String brief;
	private String description;
	private String imageUrl;
	private String shareUrl;
	private String channelId;
	/**
	 * Plain int code, 0 until set; the values it can take are given by the code that fills the
	 * item.
	 */
	private int detailType;
	private String target;
	/**
	 * Paired with superscriptName; like the other int fields it reads 0 when never set.
	 */
	private int superscriptType;
	private String superscriptName;
	/**
	 * Paired with subscriptName in the same way, 0 until set.
	 */
	private int subscriptType;
	private String subscriptName;
	private String downloadPlatform;
	private String label;
	/**
	 * Defaults to 0, so a 0 cannot tell an item placed first apart from one whose position was
	 * never set.
	 */
	private int position;
	private String linkUrl;

	/** The id that lists give an item is its video id: one value under both names. */
	public String getId() {
		return videoId;
	}

	public void setId(String id) {
		this.videoId = id;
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

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public int getDetailType() {
		return detailType;
	}

	public void setDetailType(int detailType) {
		this.detailType = detailType;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public int getSuperscriptType() {
		return superscriptType;
	}

	public void setSuperscriptType(int superscriptType) {
		this.superscriptType = superscriptType;
	}

	public String getSuperscriptName() {
		return superscriptName;
	}

	public void setSuperscriptName(String superscriptName) {
		this.superscriptName = superscriptName;
	}

	public int getSubscriptType() {
		return subscriptType;
	}

	public void setSubscriptType(int subscriptType) {
		this.subscriptType = subscriptType;
	}

	public String getSubscriptName() {
		return subscriptName;
	}

	public void setSubscriptName(String subscriptName) {
		this.subscriptName = subscriptName;
	}

	public String getDownloadPlatform() {
		return downloadPlatform;
	}

	public void setDownloadPlatform(String downloadPlatform) {
		this.downloadPlatform = downloadPlatform;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
