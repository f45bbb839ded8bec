/*
 * Shows the first page of the hot list in a ViewPager with a line indicator, with no title bar and
 * no pull refresh. loadData creates new items and paging objects and has FinderHotListRequest fill
 * them. hasData reports whether any items came back. createContentView gives that same items list
 * to DiscoverPagerAdapter, so it depends on loadData having run first.
 */
package com.letv.autoapk.ui.discover;

import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.context.MyApplication;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiscoverTopFragment extends BaseFragment{
	private ViewPager viewPager;
	private LinePageIndicator indicator;
	private PageInfo paging;
	private ArrayList<PraiseItem> items;

	@Override
	protected void handleMessage(Message msg) {
	}
	
	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected boolean supportsRefresh() {
		return false;
	}

	/**
	 * Requests page 1 with 20 items. The request fills the new items list and paging through
	 * outData, so both must exist before execute. Returns true only when the code is 0.
	 */
	@Override
	protected boolean loadData() {
		// Each call replaces both objects, so an adapter built from an earlier view keeps pointing
		// at the previous list.
		items = new ArrayList<PraiseItem>();
		paging = new PageInfo();
		FinderHotListRequest request = new FinderHotListRequest(getActivity());
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", String.valueOf(1));
		params.put("pageSize", String.valueOf(20));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		Object[] outData =new Object[] { items, paging };
		int code = request.setParams(params).setOutputs(outData).request(0);

		// The code is logged for every load, including failures.
		Analytics.log("DiscoverTopFragment","code:"+code);
		return code==0;
	}

	@Override
	protected boolean hasData() {
		// False before loadData has run, while items is still null, and after an empty result.
		return items != null && items.size() > 0;
	}

	@Override
	protected View createContentView() {
		View v = LayoutInflater.from(context).inflate(R.layout.hot_pager_discover, null);
		indicator = (LinePageIndicator) v.findViewById(R.id.indicator);
		viewPager = (ViewPager) v.findViewById(R.id.pager);
		// The adapter keeps this same list and reads its size in getCount, so items must be
		// non-null here.
		DiscoverPagerAdapter adapter = new DiscoverPagerAdapter(context, this, items);
		viewPager.setAdapter(adapter);
		// The indicator is bound after the pager has its adapter; LinePageIndicator.setViewPager
		// throws IllegalStateException when the pager has none.
		indicator.setViewPager(viewPager);
		return v;
	}

}
