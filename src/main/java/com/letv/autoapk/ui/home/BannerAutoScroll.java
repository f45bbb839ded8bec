/*
 * Moves the banner pager to position 1 when run, which BannerPagerAdapter fills with the first
 * item.
 */
package com.letv.autoapk.ui.home;

class BannerAutoScroll implements Runnable {
	final BannerViewHolder h;

	BannerAutoScroll(final BannerViewHolder holder) {
		this.h = holder;
	}

	@Override
	public void run() {
		h.viewPager.setCurrentItem(1);
	}
}
