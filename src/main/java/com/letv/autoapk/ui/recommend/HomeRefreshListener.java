/*
 * Pull-down starts a RefreshTask that reloads the given HomeFragment. Pull-up does nothing, and
 * HomeFragment enables only pull-down.
 */
package com.letv.autoapk.ui.recommend;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final HomeFragment fragment;
	
	HomeRefreshListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
		new RefreshTask(this, this.fragment).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
	 
	}

}
