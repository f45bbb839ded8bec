/*
 * Turns the list's jump gesture into a REFRESH_LIST message on the fragment's handler, so
 * DiscoverListFragment.handleMessage calls its refresh listener from the handler's thread.
 */
package com.letv.autoapk.ui.discover;

import android.widget.ListView;

import com.letv.autoapk.ui.discover.view.OnPullListener;
import com.letv.autoapk.ui.discover.view.PullToRefreshBase;

class ListJumpListener implements OnPullListener<ListView>
{

	final DiscoverListFragment owner;
	public static final int REFRESH_LIST = 2;

	ListJumpListener(DiscoverListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		owner.getHandler().sendEmptyMessage(REFRESH_LIST);
	}

}
