/*
 * Holds a block title and its list of HomeItems. The list is created on the first getItems call,
 * so getItems never returns null.
 */
package com.letv.autoapk.ui.home;

import java.util.ArrayList;

class HomeBlock {
	private String title;
	private ArrayList<HomeItem> items;

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<HomeItem> getItems() {
		if (this.items == null) {
			items = new ArrayList<HomeItem>();
		}
		return this.items;
	}
}
