/*
 * Keeps the banner's indicator dots in step with the pager. Each selected page position is mapped
 * to a dot index, and that dot gets the focus drawable while every other dot gets the blur
 * drawable.
 */
package com.letv.autoapk.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.letv.autoapk.R;

import java.util.List;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	private ImageView[] dots;
	private List<View> pages;

	public BannerPageChangeListener(List<View> pages, ImageView[] dots) {
		this.pages = pages;
		this.dots = dots;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// 首尾两页为循环用的附加页，换算成真实的圆点位置
		final int pos;
		// pages holds items.size()+2 views. With 3 items (5 pages), position 4 maps to dot 0,
		// position 0 to dot 2 (5-3), and position 2 to dot 1.
		if (arg0 == this.pages.size() - 1) {
			pos = 0;
		} else if (arg0 == 0) {
			pos = this.pages.size() - 3;
		} else {
			pos = arg0 - 1;
		}
		for (int i = 0; i < this.dots.length; i++) {
			// The focused dot is set again on every pass, and only dots other than pos are
			// blurred, so pos ends up focused.
			this.dots[pos].setImageResource(R.drawable.banner_dian_focus);
			if (pos != i) {
				this.dots[i].setImageResource(R.drawable.banner_dian_blur);
			}
		}
	}
}
