/*
 * loadData fetches the block's rows into records and may replace the title with the block's own.
 * createContentView and refreshViews then expand each fetched row into items, the list the adapter
 * shows. records is the fetched model and items the flattened display list, so refreshViews has to
 * run after a load for the two to agree.
 */
package com.letv.autoapk.ui.home;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A block's page (extras pageId, pageName): the page's rows from /videoBlockList1, shown as on home.
 */
public class BlockPageFragment extends BaseFragment {
	PullToRefreshListView listView;
	/**
	 * HomeListAdapter keeps this very list, so it is only cleared and refilled, never reassigned.
	 */
	private ArrayList<HomeItem> items = new ArrayList<HomeItem>();
	/**
	 * Replaced as a whole by a successful loadData.
	 */
	private List<HomeItem> records = new ArrayList<HomeItem>();
	private HomeListAdapter adapter;
	private String title;

	@Override
	protected void initTitleBar() {
		title = getArguments().getString("pageName");
		setTitle(title, getResources().getColor(R.color.white));
	}

	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected boolean loadData() {
		List<HomeItem> fetched = new ArrayList<HomeItem>();
		HomeBlock block = new HomeBlock();
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageId", getArguments().getString("pageId"));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		// On a non-zero result, records and title stay as they were, so a failed reload keeps the
		// previous content.
		if (new BlockListRequest(context).setParams(params).setOutputs(new Object[] { fetched, block })
				.request(0) != 0) {
			return false;
		}
		// records is swapped only after success, so a failure never leaves half a list.
		records = fetched;
		// A null or empty block title keeps the pageName taken from the arguments.
		if (block.getTitle() != null && block.getTitle().length() > 0) {
			title = block.getTitle();
		}
		return true;
	}

	@Override
	protected View createContentView() {
		View root = LayoutInflater.from(context).inflate(R.layout.home_fragment, null, false);
		listView = (PullToRefreshListView) root.findViewById(R.id.home_listview);
		// Only pulling from the start is enabled, so the listener's pull-up method is never
		// reached.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.setOnRefreshListener(new BlockPageRefreshListener(this));
		listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
		ListView list = listView.getRefreshableView();
		adapter = new HomeListAdapter(context, items, getHandler());
		list.setAdapter(adapter);
		refreshViews();
		// The footer is added only when the first refreshViews produced rows; at this point items
		// mirrors the records from loadData.
		if (!items.isEmpty()) {
			View footer = LayoutInflater.from(context).inflate(R.layout.net_list_footer_layout, null);
			footer.findViewById(R.id.net_list_footer_text).setOnClickListener(new FooterClickListener(this));
			list.addFooterView(footer);
		}
		return root;
	}

	void refreshViews() {
		// items is cleared and rebuilt rather than replaced because the adapter holds this same
		// list.
		items.clear();
		for (HomeItem record : records) {
			HomeFragment.addItems(items, record);
		}
		adapter.notifyDataSetChanged();
		// The title is set again here because loadData may have replaced it with the block's
		// title.
		setTitle(title, getResources().getColor(R.color.white));
	}
}
