/*
 * Holds one comment row's id, author and row type for setting up a reply on the adapter's
 * VodPlayFragment.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

/** A comment row's reply button: the input opens to reply to that comment. */
class ReplyClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final int position;
	final String commentId;
	final String userName;
	final int rowType;

	ReplyClickListener(CommentAdapter adapter, int position, String commentId, String userName, int rowType) {
		this.adapter = adapter;
		this.position = position;
		this.commentId = commentId;
		this.userName = userName;
		this.rowType = rowType;
	}

	@Override
	public void onClick(View v) {
		VodPlayFragment owner = adapter.commentListener;
		owner.commentTarget = userName;
		owner.inputField.setHint("回复" + userName);
		// commentId must be a decimal integer, as it is parsed; reply type 1 and the page's
		// current video and album ids go with it.
		owner.startReply(1, Integer.parseInt(commentId), owner.videoId, owner.albumId, rowType);
	}
}
