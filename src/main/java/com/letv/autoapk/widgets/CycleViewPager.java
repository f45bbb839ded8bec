package com.letv.autoapk.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The banner pager; its adapter adds the two extra pages that make it cycle. */
public class CycleViewPager extends ViewPager {

	public CycleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
