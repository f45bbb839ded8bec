/*
 * Binds a row of two items, each with an image, a title and a subtitle. It passes the views to
 * HomeListAdapter.bindItems as a two-slot array, together with the item's infos.
 */
package com.letv.autoapk.ui.home;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class DualRowViewHolder {
	private NetImageView image1;
	private NetImageView image2;
	private TextView title1;
	private TextView title2;
	private TextView subtitle1;
	private TextView subtitle2;
	final HomeListAdapter adapter;

	protected DualRowViewHolder(HomeListAdapter adapter, View v) {
		this.adapter = adapter;
		image1 = (NetImageView) v.findViewById(R.id.photo1);
		title1 = (TextView) v.findViewById(R.id.title1);
		subtitle1 = (TextView) v.findViewById(R.id.subtitle1);

		// The second slot uses the photo3, title3 and subtitle3 ids from the layout, not photo2.
		image2 = (NetImageView) v.findViewById(R.id.photo3);
		title2 = (TextView) v.findViewById(R.id.title3);
		subtitle2 = (TextView) v.findViewById(R.id.subtitle3);
	}

	public void bind(HomeItem item) {
		View[][] views = { { image1, title1, subtitle1 },
				{ image2, title2, subtitle2 } };
		// Default and error drawables are set before bindItems starts any image load.
		setPlaceholders(image1, image2);
		adapter.bindItems(item.getInfos(), views);
	}

	/**
	 * Every argument must be a NetImageView, or the cast throws ClassCastException.
	 */
	private void setPlaceholders(View... views) {
		for (View view : views) {
			((NetImageView) view)
					.setDefaultImageResId(R.drawable.bg_ic_default_play_306_172);
			((NetImageView) view)
					.setErrorImageResId(R.drawable.bg_ic_default_play_306_172);
		}
	}
}
