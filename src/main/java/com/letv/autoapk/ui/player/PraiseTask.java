/*
 * Sends a praise for the comment's id through PraiseRequester in doBackground. The request carries
 * the user id from the adapter's context and the tenant id, and the Boolean reply goes to
 * onPraiseResult. CommentAdapter updates the count and icon without waiting for this task.
 */
package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.discover.PraiseRequester;

/**
 * Background praise request for the comment's URL. handlePraise passes the detail page as the
 * Fragment given to AsyncLoadTask.
 */
class PraiseTask extends AsyncLoadTask {
	final CommentItem comment;
	final CommentAdapter adapter;

	PraiseTask(CommentAdapter adapter,
                      Fragment fragment,  CommentItem comment) {
		super(fragment);
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	protected void onResult(Object result) {
		onPraiseResult((Boolean) result);

	}

	@Override
	protected Object doBackground() {
		return requestPraise();
	}

	protected Boolean requestPraise() {
		return new PraiseRequester().sendPraise("3", "1", comment.getCommentId(),
				UserHelper.getUserId(adapter.context),
				MyApplication.getInstance().getTenantId(),
				adapter.context);
	}

	protected void onPraiseResult(Boolean ret) {
	}
}
