package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.ShareListener;

/**
 * Passes the chosen share action and the item's share URL, title, description and image URL to the
 * activity.
 */
class ShareResultListener implements ShareListener{
	final DiscoverPagerAdapter adapter;
	final OpenShareActivity activity;
	final BaseInfo item;
	
	ShareResultListener(DiscoverPagerAdapter adapter,OpenShareActivity activity,BaseInfo item) {
		this.adapter=adapter;
		this.activity=activity;
		this.item=item;
	}

	@Override
	public void onShareSelected(int action) {
		activity.share(action, item.getShareUrl(), item
				.getTitle(), item.getDescription(), item.getImageUrl());
	}

}
