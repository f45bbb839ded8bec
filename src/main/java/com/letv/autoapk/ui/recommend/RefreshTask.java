/*
 * Reruns HomeFragment.loadData as the task's background work. On the result it rebinds the views
 * only on success, and it always ends the pull-to-refresh animation.
 */
package com.letv.autoapk.ui.recommend;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.AsyncLoadTask;

class RefreshTask extends AsyncLoadTask {
	final HomeRefreshListener listener;

	RefreshTask(HomeRefreshListener listener, Fragment fragment) {
		super(fragment);
		this.listener = listener;
	}

	@Override
	protected void onResult(Object object) {
		// The result is the Boolean from fetchItems, so the cast holds, and it is passed on to the
		// Boolean overload.
		onResult((Boolean) object);
	}

	@Override
	protected Object doBackground() {
		return fetchItems();
	}

	protected Boolean fetchItems() {
		return listener.fragment.loadData();
	}

	protected void onResult(Boolean success) {
		super.onResult(success);
		if (success) {
			listener.fragment.refreshViews();
		}
		listener.fragment.gridView.onRefreshComplete();
	}
}
