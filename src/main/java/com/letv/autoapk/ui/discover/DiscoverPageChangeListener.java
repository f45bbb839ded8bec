/*
 * Gives the bottom list page a refresh listener when the user reaches it. The tab fragment builds
 * this listener with the pager and a PageResetCallback. onPageSelected is the only callback that
 * does anything; the scroll callbacks are empty.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.letv.autoapk.ui.discover.view.DiscoverViewPager;

class DiscoverPageChangeListener implements OnPageChangeListener{
final DiscoverTabFragment owner;
final DiscoverViewPager pager;
final ListRefreshListener resetCallback;
	
	
	DiscoverPageChangeListener(DiscoverTabFragment owner,
			DiscoverViewPager pager,ListRefreshListener callback) {
		super();
		this.owner = owner;
		this.pager = pager;
		this.resetCallback=callback;
	}


	@Override
	public void onPageScrollStateChanged(int state) {
		
	}


	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}


	@Override
	public void onPageSelected(int position) {
		// Page 1 is the second fragment passed to setFragments, the list. Page 0, the top
		// fragment, gets nothing.
		if(position==1){
			//if the bottom list fragment is selected, give it the refresh listener
			Object object=pager.getFragmentAt(position);
			if(object instanceof DiscoverListFragment){
				((DiscoverListFragment)object).setRefreshListener(resetCallback);
			}
		}
	}

}
