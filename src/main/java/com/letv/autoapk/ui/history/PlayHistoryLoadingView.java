/*
 * Connects the generic StateView to PlayHistoryFragment. Retry, content and hasContent all forward
 * to the fragment, and only the empty view is built here.
 */
package com.letv.autoapk.ui.history;

import android.view.LayoutInflater;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.widgets.StateView;

/**
 * State view of the play history: retry reloads, content is the record list, the empty view says
 * there are no records.
 */
class PlayHistoryLoadingView extends StateView {

	final PlayHistoryFragment fragment;

	PlayHistoryLoadingView(PlayHistoryFragment fragment, BaseActivity activity) {
		super(fragment, activity);
		this.fragment = fragment;
	}

	@Override
	public void onRetry(View v) {
		fragment.reload();
	}

	@Override
	public View getContentView() {
		return fragment.createContentView();
	}

	@Override
	public boolean hasContent() {
		return fragment.hasData();
	}

	@Override
	protected View createEmptyView() {
		// Inflated with a null parent, so the root's layout params are not resolved against any
		// container.
		return LayoutInflater.from(fragment.activity).inflate(R.layout.item_history_empty, null);
	}
}
