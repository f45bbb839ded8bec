/*
 * Binds a three-card row where each card has an image and a title but no subtitle. It passes three
 * two-view slots to HomeListAdapter.bindItems, together with the item's infos.
 */
package com.letv.autoapk.ui.home;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

class TripleCardViewHolder {
	private NetImageView image1;
	private NetImageView image2;
	private NetImageView image3;
	private TextView title1;
	private TextView title2;
	private TextView title3;
	final HomeListAdapter adapter;

	protected TripleCardViewHolder(final HomeListAdapter adapter, View v) {
		this.adapter = adapter;
		image1 = (NetImageView) v.findViewById(R.id.photo1);
		title1 = (TextView) v.findViewById(R.id.title1);

		image2 = (NetImageView) v.findViewById(R.id.photo2);
		title2 = (TextView) v.findViewById(R.id.title2);

		image3 = (NetImageView) v.findViewById(R.id.photo3);
		title3 = (TextView) v.findViewById(R.id.title3);
	}

	public void bind(HomeItem item) {
		// The slot order follows the layout, from photo1/title1 to photo3/title3.
		View[][] views = { { image1, title1 }, { image2, title2 },
				{ image3, title3 } };
		// Default and error drawables are set on all three images before binding.
		setPlaceholders(image1, image2, image3);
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
