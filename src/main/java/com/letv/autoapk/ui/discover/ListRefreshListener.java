/*
 * Callback that DiscoverListFragment invokes when it handles a REFRESH_LIST message.
 */
package com.letv.autoapk.ui.discover;

public interface ListRefreshListener {

	public void onRefresh();
}
