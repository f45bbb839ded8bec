/*
 * Receives pull events for BlockPageFragment's list; it only holds the fragment and hands each
 * pull-down to RefreshTask together with itself.
 */
package com.letv.autoapk.ui.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新事件
 */
class BlockPageRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final BlockPageFragment fragment;

	BlockPageRefreshListener(final BlockPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull-down starts a new RefreshTask that reloads and then redraws this fragment.
		new RefreshTask(this, fragment).start();
	}

	/**
	 * Pull-up is left empty, so pulling past the list end loads nothing.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}
}
