/*
 * Receives the pull-to-refresh list's last-item-visible event for a BlockPageFragment;
 * onLastItemVisible takes no action.
 */
package com.letv.autoapk.ui.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 拉到底部事件
 */
class LastItemVisibleListener implements
		PullToRefreshBase.OnLastItemVisibleListener {
	final BlockPageFragment fragment;

	LastItemVisibleListener(final BlockPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
	}
}
