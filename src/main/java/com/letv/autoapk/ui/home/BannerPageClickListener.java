/*
 * Click listener that holds a BannerViewHolder; its onClick takes no action.
 */
package com.letv.autoapk.ui.home;

import android.view.View;

class BannerPageClickListener implements View.OnClickListener {
	final BannerViewHolder h;

	BannerPageClickListener(final BannerViewHolder holder) {
		this.h = holder;
	}

	@Override
	public void onClick(View v) {
	}
}
