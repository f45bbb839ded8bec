/*
 * Plain data for one recommendation: id, title, subtitle, avatar URL and cover URL, each with a
 * getter and setter. The home header reads title, subtitle, cover and avatar; grid rows read
 * title, cover and avatar.
 */
package com.letv.autoapk.ui.recommend;

import com.letv.autoapk.base.data.BaseInfo;

public class RecommendItem extends BaseInfo {
	protected String id;
	protected String title;
	protected String subtitle;
	protected String avatarUrl;
	protected String coverUrl;

	public void setId(String val) {
		id = val;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String val) {
		title = val;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String val) {
		subtitle = val;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String val) {
		avatarUrl = val;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String val) {
		coverUrl = val;
	}
}
