/*
 * Binds a one-card row by handing its image, title and subtitle views to HomeListAdapter.bindItems
 * as a single slot, together with the item's infos.
 */
package com.letv.autoapk.ui.home;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class SingleCardViewHolder {
	final HomeListAdapter adapter;
	private NetImageView image;
	private TextView titleView;
	private TextView subtitleView;

	protected SingleCardViewHolder(final HomeListAdapter adapter, View v) {
		this.adapter = adapter;
		image = (NetImageView) v.findViewById(R.id.photo1);
		titleView = (TextView) v.findViewById(R.id.title1);
		subtitleView = (TextView) v.findViewById(R.id.subtitle1);
	}

	public void bind(HomeItem item) {
		View[][] views = { { image, titleView, subtitleView } };
		// Default and error drawables are set before bindItems starts any image load.
		setPlaceholders(image);
		adapter.bindItems(item.getInfos(), views);
	}

	/**
	 * Each argument is cast to NetImageView, so only image views may be passed.
	 */
	private void setPlaceholders(View... views) {
		for (View view : views) {
			((NetImageView) view)
					.setDefaultImageResId(R.drawable.bg_ic_default_play_460_258);
			((NetImageView) view)
					.setErrorImageResId(R.drawable.bg_ic_default_play_460_258);
		}
	}
}
