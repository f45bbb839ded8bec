/*
 * Shows the home recommendations: loadData fetches the list for the tenant, the first item fills a
 * header view and the rest fill a grid below it. Pulling down starts a RefreshTask, which calls
 * loadData again and, on success, calls refreshViews to rebind the header and grid. gridItems is
 * the same list object RecommendAdapter holds, so it is changed in place and the adapter only
 * needs a notify.
 */
package com.letv.autoapk.ui.recommend;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.gifloader.BitmapMemoryCache;
import com.letv.autoapk.ui.player.PlayerLauncher;
import com.letv.autoapk.widgets.HeaderListView;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	PullToRefreshGridView gridView;
	private List<RecommendItem> items;
	private List<RecommendItem> gridItems = new ArrayList<RecommendItem>();;
	private RecommendAdapter adapter;
	private LinearLayout headerView;
	private LinearLayout rootLayout;

	@Override
	protected void initTitleBar() {
		setTitle(activity.getString(R.string.video_show),
				getResources().getColor(R.color.white));
		setRightIcon(R.drawable.settings, activity.dpToPx(15.0F));
		setRightListener(new SettingsActionListener(this));
	}

	@Override
	protected void handleMessage(Message msg) {
		
	}
	
	@Override
	protected boolean loadData() {
		// items is replaced on every call, but the views change only when refreshViews runs. After
		// a failed load they keep showing the earlier data.
		items = new ArrayList<RecommendItem>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("tenantId", MyApplication.getInstance().getTenantId());

		// Returns true only when the request returns 0 and at least one item came back, which
		// keeps the items.get(0) calls below from failing.
		return new HomeListRequest(activity).setParams(map)
				.setOutputs(new Object[] { items }).request(0) == 0
				&& items.size() > 0;
	}

	@Override
	protected View createContentView() {
		this.buildContentView();
		return rootLayout;
	}

	private void buildContentView() {
		LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
		rootLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.fragment_recommend, null);

		gridView = (PullToRefreshGridView) rootLayout.findViewById(R.id.gridview);

		headerView = (LinearLayout) mLayoutInflater.inflate(R.layout.list_header_recommend, null);

		// Needs a non-empty items list, which holds only after loadData returned true.
		bindHeader(headerView, items.get(0));
		updateGridItems(items);
		
		adapter = new RecommendAdapter(activity, gridItems);
		HeaderListView listView = (HeaderListView)gridView.getRefreshableView();
		// Only pull-down is enabled, which matches the listener's empty pull-up handler.
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnRefreshListener(new HomeRefreshListener(this));
	}

	/**
	 * Copies items 1 to the end from the items field into gridItems. For 5 items the grid gets 4,
	 * and for 1 item the grid is empty.
	 */
	private void updateGridItems(List<RecommendItem> list) {
		gridItems.clear();
		gridItems.addAll(items.subList(1, items.size()));
	}

	/**
	 * Runs after a successful loadData. It rebinds the header to the new first item and refills
	 * the grid.
	 */
	final void refreshViews() {
		bindHeader(headerView, items.get(0));
		updateGridItems(items);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Placeholder images are set before each URL. A new ItemClickListener is attached each time,
	 * so a header click plays the item bound last.
	 */
	void bindHeader(LinearLayout headerView, RecommendItem item) {
		NetImageView headerImage = (NetImageView) headerView.findViewById(R.id.header_cover_image);
		headerImage.setDefaultImageResId(R.drawable.default_cover);
		headerImage.setErrorImageResId(R.drawable.default_cover);
		headerImage.setImageUrl(item.getCoverUrl(), getActivity());
		
		TextView headerTitle = (TextView) headerView.findViewById(R.id.header_title);
		headerTitle.setText(item.getTitle());
		
		TextView headerSubtitle = (TextView) headerView.findViewById(R.id.header_subtitle);
		headerSubtitle.setText(item.getSubtitle());

		NetworkImageView headerAvatar = (NetworkImageView) headerView.findViewById(R.id.header_avatar);
		headerAvatar.setDefaultImageResId(R.drawable.default_header_avatar);
		headerAvatar.setErrorImageResId(R.drawable.default_header_avatar);
		headerAvatar.setImageUrl(item.getAvatarUrl(), BitmapMemoryCache.getLoader(getActivity()));
		
		headerView.setOnClickListener(new ItemClickListener(this, item));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows without a RecommendViewHolder tag show a short toast instead of opening the player.
		RecommendViewHolder holder = (RecommendViewHolder) view.getTag();
		if (holder != null) {
			PlayerLauncher.launch(activity, holder.item);
		} else {
			Toast.makeText(activity, "无法观看", Toast.LENGTH_SHORT).show();
		}
	}
}
