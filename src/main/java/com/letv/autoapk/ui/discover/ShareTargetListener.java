/*
 * Receives the target picked in ShareDialog and passes it, with the item's share URL, title,
 * description and image URL, to the host activity's share method. DiscoverAdapter creates one per
 * share tap.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.ShareListener;

class ShareTargetListener implements ShareListener {
	final DiscoverAdapter adapter;
	final OpenShareActivity activity;
	final BaseInfo item;

	ShareTargetListener(DiscoverAdapter adapter,
			OpenShareActivity activity, BaseInfo item) {
		this.adapter = adapter;
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onShareSelected(int which) {
		activity.share(which, item.getShareUrl(),
				item.getTitle(), item.getDescription(), item.getImageUrl());
	}

}
