/*
 * Holds one comment or reply as parsed from the comment list. Its fields serve display (author,
 * text, reply target name, time text, praise count and state), and a row type separates top-level
 * comments (0) from replies (1).
 */
package com.letv.autoapk.ui.player;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain data holder for one row of the comment list.
 */
public class CommentItem {

	/**
	 * 0 for a top-level comment and 1 for a reply, as CommentListRequest assigns them.
	 * CommentViewHolder passes it on to ReplyClickListener.
	 */
	private int rowType;
	/**
	 * The name a reply answers to; CommentViewHolder passes it to highlightReply together with the
	 * text.
	 */
	private String name;
	private String commentId;
	private String title;
	/**
	 * Holds the time already formatted as text, not as a timestamp.
	 */
	private String subtitle;
	private CommentAuthor author;
	/**
	 * Raw praise count passed to PlayerLauncher.formatCount for display.
	 */
	private int praiseCount;
	private boolean praised;
	private List<CommentItem> children;
	private int position;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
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

	public CommentAuthor getAuthor() {
		return author;
	}

	public void setAuthor(CommentAuthor author) {
		this.author = author;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public boolean isPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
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

	public int getRowType() {
		return rowType;
	}

	public void setRowType(int rowType) {
		this.rowType = rowType;
	}

}
