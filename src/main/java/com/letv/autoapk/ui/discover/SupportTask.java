/*
 * Sends one praise for a discover item in the background through PraiseRequester, using the item's
 * video id, the current user id and the tenant id. DiscoverAdapter starts it after a tap and has
 * already marked the row as praised; onSupportResult leaves the row unchanged whatever the request
 * returns.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

class SupportTask extends AsyncLoadTask {
	final DiscoverAdapter adapter;
	final PraiseItem item;

	SupportTask(DiscoverAdapter adapter, Fragment fragment, PraiseItem item) {
		super(fragment);
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	protected void onResult(Object result) {
		onSupportResult(((Boolean) result));
	}

	@Override
	protected Object doBackground() {
		return requestSupport();
	}

	protected Boolean requestSupport() {
		PraiseRequester praiseRequester = new PraiseRequester();
		return praiseRequester.sendPraise(String.valueOf(1), String.valueOf(1),
				item.getInfo().getVideoId(),
				UserHelper.getUserId(adapter.activity),
				MyApplication.getInstance().getTenantId(),
				adapter.activity);
	}

	protected void onSupportResult(Boolean result) {
	}
}
