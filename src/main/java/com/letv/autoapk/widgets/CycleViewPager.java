/*
 * Makes the banner pager wrap around by jumping, without animation, from an edge copy to the real
 * page it copies once scrolling stops.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The banner pager; its adapter adds the two extra pages that make it cycle: page 0 (a copy of the
 * last item) and the last page (a copy of the first). Coming to rest on either jumps to the item it copies.
 */
public class CycleViewPager extends ViewPager {

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
				// Needs at least three pages (last > 1); with 3 real items the count is 5, so
				// resting on page 0 jumps to 3 and on page 4 jumps to 1.
				if (state == SCROLL_STATE_IDLE && last > 1 && getCurrentItem() == 0) {
					setCurrentItem(last - 1, false);
				} else if (state == SCROLL_STATE_IDLE && last > 1 && getCurrentItem() == last) {
					setCurrentItem(1, false);
				}
			}
		});
	}
}
