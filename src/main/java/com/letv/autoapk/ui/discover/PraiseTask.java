/*
 * Sends a praise for one PraiseItem. doBackground runs requestPraise, which uses the adapter's
 * context for the user id and the request. onResult receives the returned Boolean and passes it to
 * onPraiseResult.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

class PraiseTask extends AsyncLoadTask {
	final PraiseItem item;
	final DiscoverPagerAdapter adapter;
	
	PraiseTask(DiscoverPagerAdapter adapter,Fragment fragment,PraiseItem item) {
		super(fragment);
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	protected void onResult(Object result) {
		// The cast holds because doBackground only returns requestPraise's Boolean.
		onPraiseResult((Boolean) result);
	}

	@Override
	protected Object doBackground() {
		return requestPraise();
	}
	/**
	 * Praise type and operation type are both "1". The target is the item's video id.
	 */
	protected Boolean requestPraise() {
		PraiseRequester requester = new PraiseRequester();
		return requester.sendPraise("1", "1", item.getItem().getVideoId(), 
				UserHelper.getUserId(adapter.context),
				MyApplication.getInstance().getTenantId(),adapter.context);
	}
	protected void onPraiseResult(Boolean result) {
	}
}
