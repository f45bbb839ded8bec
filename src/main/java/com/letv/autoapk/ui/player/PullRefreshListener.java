/*
 * Pull-to-refresh handler for the fragment's list: a pull-down runs a DataLoadTask and a
 * BooleanLoadTask together as one xUtils task group reported to TaskGroupCallback, and a pull-up
 * starts a RefreshListTask.
 */
package com.letv.autoapk.ui.player;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import org.xutils.x;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final VodPlayFragment fragment;

	PullRefreshListener(VodPlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The callback keeps this listener so it can reach the fragment while the group's results
		// arrive.
		TaskGroupCallback callback = new TaskGroupCallback(this);
		DataLoadTask task1 = new DataLoadTask(fragment);
		BooleanLoadTask task2 = new BooleanLoadTask(fragment);

				x.task().startTasks(callback, task1, task2);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new RefreshListTask(this, fragment).start();
	}

}
