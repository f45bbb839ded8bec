package com.letv.autoapk.ui.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder for one video entry in the player lists.
 */
public class CommentItem {

	private int index;
	private String name;
	private String url;
	private String title;
	private String subtitle;
	private CommentAuthor detail;
	/**
	 * Raw size passed to PlayerLauncher.formatSize for display.
	 */
	private int size;
	private boolean favorite;
	private List<CommentItem> children;
	private int position;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public CommentAuthor getDetail() {
		return detail;
	}

	public void setDetail(CommentAuthor detail) {
		this.detail = detail;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isFavorite() {
		return favorite;
	}

	public void setFavorite(boolean favorite) {
		this.favorite = favorite;
	}

	/**
	 * Never returns null. The list is created lazily and the same instance is returned on each
	 * call, so callers can add children to it directly.
	 */
	public List<CommentItem> getChildren() {
		if (children == null) {
			children = new ArrayList<CommentItem>();
		}
		return children;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
