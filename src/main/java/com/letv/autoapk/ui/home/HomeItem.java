/*
 * A plain holder of four fields. Each differently named accessor pair reads or writes the same
 * field, so a value set through one name is seen through all the others.
 */
package com.letv.autoapk.ui.home;

import java.util.ArrayList;
import java.util.List;

import com.letv.autoapk.base.data.BaseInfo;

/**
 * One home row or block. The request names its fields detailId/name/displayType/moreName/infos, the
 * home screen channelId/channelName/type/channelDesc/videos, the holders pageId/pageName: one set.
 */
class HomeItem {
	private String id;
	private String name;
	/**
	 * Matched against HomeListAdapter's TYPES to choose the row layout and holder.
	 */
	private int type;
	private String desc;
	/**
	 * infos starts empty and is never null. getInfos and getVideos return this live list, so
	 * changes made by callers show up here.
	 */
	private List<BaseInfo> infos = new ArrayList<BaseInfo>();

	public String getChannelId() {
		return id;
	}

	public void setChannelId(String id) {
		this.id = id;
	}

	public void setDetailId(String id) {
		this.id = id;
	}

	public String getPageId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChannelName() {
		return name;
	}

	public void setChannelName(String name) {
		this.name = name;
	}

	public String getPageName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDisplayType(int type) {
		this.type = type;
	}

	public String getChannelDesc() {
		return desc;
	}

	public void setChannelDesc(String desc) {
		this.desc = desc;
	}

	public void setMoreName(String desc) {
		this.desc = desc;
	}

	public List<BaseInfo> getInfos() {
		return infos;
	}

	public List<BaseInfo> getVideos() {
		return infos;
	}

	public void addInfo(BaseInfo info) {
		infos.add(info);
	}

	public void addVideo(BaseInfo info) {
		infos.add(info);
	}
}
