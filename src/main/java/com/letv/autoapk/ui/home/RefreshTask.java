/*
 * Reloads a BlockPageFragment's data through AsyncLoadTask. doBackground calls fragment.loadData.
 * The result handler redraws the views only when the load returned true, then ends the list's
 * pull-to-refresh state.
 */
package com.letv.autoapk.ui.home;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.AsyncLoadTask;

class RefreshTask extends AsyncLoadTask<Boolean> {
	final BlockPageRefreshListener listener;

	RefreshTask(BlockPageRefreshListener listener, Fragment fragment) {
		super(fragment);
		this.listener = listener;
	}

	@Override
	protected void onResult(Boolean result) {
		onRefreshFinished(result);
	}

	@Override
	protected Boolean doBackground() {
		return loadInBackground();
	}

	protected Boolean loadInBackground() {
		final BlockPageFragment fragment = this.listener.fragment;
		return fragment.loadData();
	}

	protected void onRefreshFinished(final Boolean result) {
		// The base onResult runs first. onRefreshComplete below runs whether or not the load
		// succeeded, so the refresh indicator stops either way.
		super.onResult(result);
		final BlockPageFragment fragment = this.listener.fragment;
		if (result) {
			fragment.refreshViews();
		}
		fragment.listView.onRefreshComplete();
	}
}
