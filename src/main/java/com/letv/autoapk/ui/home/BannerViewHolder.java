/*
 * Builds a looping banner from a list of items. It inflates items.size()+2 page views and creates
 * one indicator dot per item, with the first dot focused. It then attaches a BannerPagerAdapter
 * and a BannerPageChangeListener that share the same page list, and posts a BannerAutoScroll to
 * the list adapter's handler. The page list, dot array and item list must stay in step, because
 * both the adapter and the listener map positions using pages.size().
 */
package com.letv.autoapk.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.letv.autoapk.R;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.widgets.CycleViewPager;

import java.util.ArrayList;
import java.util.List;

class BannerViewHolder {
	final HomeListAdapter adapter;
	private RelativeLayout container;
	private ViewGroup dotsContainer;
	CycleViewPager viewPager;

	protected BannerViewHolder(final HomeListAdapter adapter, View v) {
		this.adapter = adapter;
		container = (RelativeLayout) v.findViewById(R.id.banner_layout);
		dotsContainer = ((ViewGroup) v.findViewById(R.id.banner_dots_layout));
		viewPager = ((CycleViewPager) v
				.findViewById(R.id.banner_viewpager));
	}

	final void bind(final List<BaseInfo> items) {
		List<View> pages = new ArrayList<View>();
		// With a null or empty list nothing is changed, so any earlier pages, dots and adapter
		// stay in place.
		if (items != null && items.size() > 0) {
			View view;
			// 多出首尾两页用于循环滚动
			for (int i = 0; i < items.size() + 2; i++) {
				view = LayoutInflater.from(adapter.context).inflate(
						R.layout.layout_banner_item, null);
				// BannerPagerAdapter.instantiateItem later sets itself as the click listener on
				// each page, replacing this one.
				view.setOnClickListener(new BannerPageClickListener(this));
				pages.add(view);
			}
			ImageView[] dots = new ImageView[items.size()];
			// Clears the dots of a previous bind so that rebinding does not stack indicators.
			dotsContainer.removeAllViews();
			int dotMargin = (int) adapter.context
					.getResources().getDimension(R.dimen.banner_dots_margin);
			for (int i = 0; i < items.size(); i++) {
				dots[i] = new ImageView(adapter.context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(dotMargin, 0, dotMargin, 0);
				dots[i].setLayoutParams(params);
				if (i == 0) {
					dots[i].setImageResource(R.drawable.banner_dian_focus);
				} else {
					dots[i].setImageResource(R.drawable.banner_dian_blur);
				}
				dotsContainer.addView(dots[i]);
			}
			viewPager.setAdapter(new BannerPagerAdapter(adapter.context, pages,
					items));
			viewPager
					.setOnPageChangeListener(new BannerPageChangeListener(
							pages, dots));
			// After 200 ms the pager moves to position 1, the first item, because position 0 is
			// the loop page that shows the last item.
			adapter.handler.postDelayed(new BannerAutoScroll(this), 200L);
		}
	}
}
