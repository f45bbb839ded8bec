/*
 * Returns the discover pager to page 0, the top fragment, when onRefresh is called on the listener
 * given to the list fragment.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.ui.discover.view.DiscoverViewPager;

class PageResetCallback implements ListRefreshListener{
final DiscoverViewPager pager;
final DiscoverTabFragment owner;
	
	PageResetCallback(DiscoverTabFragment owner, DiscoverViewPager pager) {
		super();
		this.owner=owner;
		this.pager=pager;
	}

	@Override
	public void onRefresh() {
		pager.scrollToPage(0, true, true, 300);
	}
}
