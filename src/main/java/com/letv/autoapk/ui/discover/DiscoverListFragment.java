/*
 * Shows the discover list in a pull-to-refresh list: pulling down runs DiscoverLoadTask in mode 1,
 * which calls loadData to fetch the first page again, and pulling up runs it in mode 2 to append
 * the next page. The fragment owns items, the list the adapter shows, plus paging and the list
 * view, and the load task reads and changes these directly. A jump gesture from the list posts
 * REFRESH_LIST to the fragment's handler, which forwards it to the ListRefreshListener if one was
 * set.
 */
package com.letv.autoapk.ui.discover;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.ui.discover.view.OnRefreshListener;
import com.letv.autoapk.ui.discover.view.PullToRefreshBase;
import com.letv.autoapk.ui.discover.view.PullToRefreshListView;
import com.letv.autoapk.ui.discover.view.RefreshMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverListFragment extends BaseFragment implements OnRefreshListener<ListView>{

	public DiscoverListFragment() {

	};

	@Override
	protected void handleMessage(Message msg) {
		switch (msg.what) {
			case ListJumpListener.REFRESH_LIST:
				if(refreshListener!=null){
					refreshListener.onRefresh();
				}
				break;

			default:
				break;
		}

	};

	/**
	 * Runs off the UI thread when started by DiscoverLoadTask: it resets paging to a new PageInfo
	 * and clears loadedItems, then asks for page 1 with 20 entries, and the request fills both. A
	 * nonzero result code returns false and leaves items as they were.
	 */
	@Override
	protected boolean loadData() {
		boolean result = true;
		paging = new PageInfo();
		loadedItems.clear();
		FinderHotListRequest request = new FinderHotListRequest(getActivity());
		Map<String, String> map = new HashMap<String, String>();
		map.put("page", String.valueOf(1));
		map.put("pageSize", String.valueOf(20));
		map.put("tenantId", MyApplication.getInstance().getTenantId());
		int succeed = request.setParams(map).setOutputs(new Object[]{loadedItems, paging}).request(0);
		Analytics.log("DiscoverBottomFragment", "code:" + succeed);
		if (succeed != 0) {
			result = false;
		} else {
			// items is refilled in place because the adapter holds this same list object, on the UI
			// thread, where the adapter is told at once.
			getHandler().post(new Runnable() {
				@Override
				public void run() {
					items.clear();
					items.addAll(loadedItems);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			});
		}
		return result;
	}


	private ListRefreshListener refreshListener;

	public void setRefreshListener(ListRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected boolean isCacheEnabled() {
		return false;
	}

	@Override
	protected View createContentView() {

		View root = LayoutInflater.from(getActivity()).inflate(R.layout.include_explore_handpick, null);
		ListJumpListener jumpListener = new ListJumpListener(this);
		listView = (PullToRefreshListView) root.findViewById(R.id.listViewDiscoverItem);
		listView.setOnJumpListener(jumpListener);
		listView.setOnRefreshListener(this);
		// BOTH allows pull-down reload and pull-up load-more; DiscoverLoadTask switches to
		// PULL_FROM_START once no pages remain and back to BOTH after a successful reload.
		listView.setMode(RefreshMode.BOTH);
		adapter = new DiscoverAdapter(activity,this, items);
		listView.setAdapter(adapter);
		return root;
	}

	PageInfo paging;
	DiscoverAdapter adapter;
	PullToRefreshListView listView;
	ArrayList<PraiseItem> items = new ArrayList<PraiseItem>();

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new DiscoverLoadTask(this, this, 1).start();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new DiscoverLoadTask(this, this, 2).start();
	}
	private ArrayList<PraiseItem> loadedItems = new ArrayList<PraiseItem>();
}
