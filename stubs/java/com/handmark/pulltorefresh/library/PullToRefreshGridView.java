// Stand-in for Handmark Android-PullToRefresh's PullToRefreshGridView: the refreshable view is the app's HeaderListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.letv.autoapk.widgets.HeaderListView;

public class PullToRefreshGridView extends PullToRefreshBase<GridView> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		// The library builds its own GridView; this returns HeaderListView.
		return new HeaderListView(context, attrs);
	}
}
