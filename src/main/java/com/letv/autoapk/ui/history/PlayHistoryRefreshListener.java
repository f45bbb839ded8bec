/*
 * Both pull directions share load(), which runs an AsyncLoadTask tied to the fragment. That task
 * writes straight into the fragment's records, adapter and list view.
 */
package com.letv.autoapk.ui.history;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

/**
 * Pull down reloads page 1 (logged out: the local records); pull up appends the next page. Both
 * then rebind the list and end the refresh.
 */
class PlayHistoryRefreshListener implements OnRefreshListener2<ListView> {

	final PlayHistoryFragment fragment;

	PlayHistoryRefreshListener(PlayHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		load(true);
	}

	private void load(final boolean more) {
		new AsyncLoadTask(fragment) {
			@Override
			protected Object doBackground() {
				if (!MyApplication.getInstance().isLoggedIn()) {
					// When logged out, the local DAO list replaces fragment.records directly and
					// the server is not contacted.
					fragment.records = fragment.playedRecordDao.findAll();
					return false;
				}
				// onResult rebinds fragment.records, not this return value, so loadMore and
				// loadData must leave their result in that field.
				return more ? fragment.loadMore() : fragment.loadData();
			}

			@Override
			protected void onResult(Object result) {
				fragment.adapter.setRecords(fragment.records);
				// onResult calls this whatever the result was, so the pull indicator is released
				// after success, failure or the logged-out path.
				fragment.listView.onRefreshComplete();
			}
		}.start();
	}
}
