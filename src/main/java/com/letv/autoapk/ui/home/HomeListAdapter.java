/*
 * Maps each HomeItem's numeric type to an index in TYPES; that same index picks the layout in
 * LAYOUTS and the holder class built for a new row. Recycled rows keep their holder in the view
 * tag. bindItems fills groups of image and title views and makes each image open its info through
 * a ProductClickListener.
 */
package com.letv.autoapk.ui.home;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.widgets.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home rows: one row view per display type.
 */
class HomeListAdapter extends BaseListAdapter {
	/**
	 * TYPES, LAYOUTS and the switch cases in getItemView are parallel by index, so a new type must
	 * be added to all three at the same position.
	 */
	private static final int[] TYPES = { 201, 301, 101, 503, 501, 502 };
	private static final int[] LAYOUTS = { R.layout.home_row_banner, R.layout.home_row_block,
			R.layout.home_row_single, R.layout.home_row_simple, R.layout.home_row_dual,
			R.layout.home_row_triple };
	final Context context;
	final Handler handler;
	private ArrayList<HomeItem> items;

	HomeListAdapter(BaseActivity activity, ArrayList<HomeItem> items, Handler handler) {
		this.context = activity;
		this.items = items;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value from getItemViewType to be below this count, and the
		// search below only returns indexes of TYPES.
		return TYPES.length;
	}

	@Override
	public int getItemViewType(int position) {
		int type = items.get(position).getType();
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i] == type) {
				return i;
			}
		}
		// An unknown type falls back to index 0, the banner layout and holder; for example, type
		// 999 is drawn as a banner.
		return 0;
	}

	@Override
	public View getItemView(int position, View view, ViewGroup parent) {
		int viewType = getItemViewType(position);
		// A holder is created only for a fresh view. ListView recycles views per view type, so a
		// reused view already carries the holder for this type.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(LAYOUTS[viewType], parent, false);
			switch (viewType) {
			case 0:
				view.setTag(new BannerViewHolder(this, view));
				break;
			case 1:
				view.setTag(new BlockViewHolder(this, view));
				break;
			case 2:
				view.setTag(new SingleCardViewHolder(this, view));
				break;
			case 3:
				view.setTag(new SimpleItemViewHolder(this, view));
				break;
			case 4:
				view.setTag(new DualRowViewHolder(this, view));
				break;
			default:
				view.setTag(new TripleCardViewHolder(this, view));
			}
		}
		HomeItem item = items.get(position);
		Object holder = view.getTag();
		// The holder's class, not viewType, picks the bind call; the two agree because the tag was
		// set for this view type.
		if (holder instanceof BannerViewHolder) {
			((BannerViewHolder) holder).bind(item.getInfos());
		} else if (holder instanceof BlockViewHolder) {
			((BlockViewHolder) holder).bind(item);
		} else if (holder instanceof SingleCardViewHolder) {
			((SingleCardViewHolder) holder).bind(item);
		} else if (holder instanceof SimpleItemViewHolder) {
			((SimpleItemViewHolder) holder).bind(item.getInfos().get(0));
			// Simple rows use only their first info and need at least one. The whole row is
			// clickable, and a new listener replaces the old one on each bind.
			view.setOnClickListener(new ProductClickListener(this, item.getInfos().get(0)));
		} else if (holder instanceof DualRowViewHolder) {
			((DualRowViewHolder) holder).bind(item);
		} else {
			((TripleCardViewHolder) holder).bind(item);
		}
		return view;
	}

	/**
	 * Fills each group {image, title[, subtitle]} with the info at its index; groups without an info
	 * are hidden.
	 */
	void bindItems(List<BaseInfo> infos, View[][] views) {
		for (int i = 0; i < views.length; i++) {
			// Group i shows infos[i]; with 2 infos and 3 groups, the third group is hidden. A null
			// list hides every group.
			BaseInfo info = infos != null && i < infos.size() ? infos.get(i) : null;
			for (View v : views[i]) {
				// INVISIBLE keeps the hidden group's space, so the row's layout does not shift.
				v.setVisibility(info == null ? View.INVISIBLE : View.VISIBLE);
			}
			if (info == null) {
				continue;
			}
			((NetImageView) views[i][0]).setImageUrl(info.getImageUrl(), context);
			((TextView) views[i][1]).setText(info.getTitle());
			// A subtitle is set only for groups that carry a third view.
			if (views[i].length > 2) {
				((TextView) views[i][2]).setText(info.getBrief());
			}
			// Only the image view of a group opens the info.
			views[i][0].setOnClickListener(new ProductClickListener(this, info));
		}
	}
}
