/*
 * Holds one discover entry: its BaseInfo, whether it has been praised, and its praise count. The
 * accessor pairs praised/supported, praiseCount/supportCount and item/info each read and write the
 * same field, so a value set under one name is seen under the other. description and targetId are
 * only ever set.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.data.BaseInfo;

class PraiseItem {	
	private String description;
	private boolean praised;
	private int praiseCount;
	private String targetId;
	private BaseInfo item;
	
	public boolean getPraised() {
		return praised;
	}
	public void setPraised(boolean praised) {
		this.praised = praised;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public BaseInfo getItem() {
		return item;
	}
	public void setItem(BaseInfo item) {
		this.item = item;
	}
	public BaseInfo getInfo() {
		return item;
	}
	public void setInfo(BaseInfo info) {
		this.item = info;
	}
	public boolean isSupported() {
		return praised;
	}
	public void setSupported(boolean supported) {
		this.praised = supported;
	}
	public int getSupportCount() {
		return praiseCount;
	}
	public void setSupportCount(int supportCount) {
		this.praiseCount = supportCount;
	}
}
