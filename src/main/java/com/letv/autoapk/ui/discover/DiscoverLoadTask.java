/*
 * Loads discover data in the background for DiscoverListFragment, either reloading the first page
 * through the fragment's loadData or fetching the next page, then adjusts the list on the UI
 * thread. Mode 1 is reload and 2 is load more, as passed by the fragment's pull handlers.
 */
package com.letv.autoapk.ui.discover;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.discover.view.RefreshMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class DiscoverLoadTask extends AsyncLoadTask {
	final DiscoverListFragment owner;
	private boolean skipLoad = false;
	private int refreshMode = 1;
	private int loadMoreMode = 2;
	private int mode;
	private ArrayList<PraiseItem> loaded = new ArrayList<PraiseItem>();

	@Override
	protected void onResult(Object result) {
		// The cast selects the Boolean overload below rather than calling this method again.
		onResult((Boolean) result);
	}

	@Override
	protected Object doBackground() {
		return doLoad();
	}

	DiscoverLoadTask(DiscoverListFragment owner, Fragment fragment, int mode) {
		super(fragment);
		this.owner = owner;
		this.mode = mode;
	}

	private boolean loadPage() {
		boolean succeed = true;
		FinderHotListRequest request = new FinderHotListRequest(owner.getActivity());
		Map<String, String> map = new HashMap<String, String>();
		// Example: currentPage 3 and totalPage 3 give nextPage 4, so no request is sent and false
		// is returned, which onResult turns into disabling pull-up.
		int nextPage = owner.paging.getCurrentPage() + 1;
		if (nextPage <= owner.paging.getTotalPage()) {
			map.put("page", String.valueOf(nextPage));
			map.put("pageSize", String.valueOf(20));
			map.put("tenantId", MyApplication.getInstance().getTenantId());
			// Fills loaded, which onResult appends to owner.items, the adapter's list, on the UI
			// thread, and updates owner.paging in place.
			int code = request.setParams(map).setOutputs(new Object[]{loaded, owner.paging}).request(0);
			if (code != 0) {
				succeed = false;
			}
		} else {
			succeed = false;
		}
		return succeed;
	}

	protected void onResult(Boolean result) {
		super.onResult(result);
		owner.listView.onRefreshComplete();
		if (result) {
			// In reload mode loaded stays empty, since loadData delivers its rows through its own
			// posted update.
			owner.items.addAll(loaded);
			owner.adapter.notifyDataSetChanged();
			if (mode != loadMoreMode) {
				owner.listView.setMode(RefreshMode.BOTH);
			}
		} else {// stop loading more once the last page has been reached
			if (mode == loadMoreMode && (owner.paging.getCurrentPage() + 1 > owner.paging.getTotalPage())) {
				owner.listView.setMode(RefreshMode.PULL_FROM_START);
			}
		}

	}

	protected Boolean doLoad() {
		if (skipLoad) {
			return false;
		} else {
			if (mode == loadMoreMode) {
				return loadPage();
			} else {
				return owner.loadData();
			}
		}
	}
}
