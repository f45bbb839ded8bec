/*
 * Runs on the UI thread once the favorite-status request succeeds. It takes the first result as
 * the owner's FavoriteState and shows the favorite icon when status is 1, or the empty icon
 * otherwise. An empty result list changes nothing.
 */
package com.letv.autoapk.ui.player;

import com.letv.autoapk.R;

class FavoriteIconUpdater implements Runnable {
	final FavoriteStatusCallback parent;

	FavoriteIconUpdater(FavoriteStatusCallback parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.results.size() > 0) {
			parent.owner.downloadHolder = (FavoriteState) parent.results
					.get(0);
			if (parent.owner.downloadHolder != null) {
				if (1 == parent.owner.downloadHolder.status) {
					parent.owner.favoriteIcon.setImageResource(R.drawable.live_top_fav);
				} else {
					parent.owner.favoriteIcon.setImageResource(R.drawable.live_top_nofav);
				}
			}
		}
	}
}
