/*
 * Carries one search keyword between SearchHistoryDao and its callers.
 */
package com.letv.autoapk.dao;

public class SearchHistoryInfo {
	private String sarchTitle;

	public String getSarchTitle() {
		return sarchTitle;
	}

	public void setSarchTitle(String sarchTitle) {
		this.sarchTitle = sarchTitle;
	}
}
