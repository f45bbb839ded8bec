/*
 * Refresh callbacks for the home list. Pulling down starts a HomeRefreshTask for the fragment, and
 * pulling up does nothing.
 */
package com.letv.autoapk.ui.home;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomePullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final HomeFragment homeFragment;

	HomePullRefreshListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		//下拉，刷新
		new HomeRefreshTask(this, homeFragment).start();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
	}
	
}
