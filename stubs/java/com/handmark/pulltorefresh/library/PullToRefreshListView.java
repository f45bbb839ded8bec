// Stand-in for Handmark Android-PullToRefresh's PullToRefreshListView: its ListView carries exactly one header row, the refresh indicator.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context, attrs);
	}

	@Override
	void addIndicator() {
		// Header row only; the library adds a footer row as well.
		FrameLayout header = new FrameLayout(getContext());
		header.addView(indicator);
		getRefreshableView().addHeaderView(header, null, false);
	}
}
