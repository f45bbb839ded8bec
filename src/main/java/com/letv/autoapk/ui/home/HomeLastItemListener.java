/*
 * End-of-list listener on the home list. Reaching the last item runs no action.
 */
package com.letv.autoapk.ui.home;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeLastItemListener implements
		PullToRefreshBase.OnLastItemVisibleListener {

	final HomeFragment homeFragment;

	HomeLastItemListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onLastItemVisible() {
	}

}
