/*
 * Fills one product row from a single BaseInfo. NetImageView loads the image URL with a default
 * and an error drawable, and the title and brief go into the two text views.
 */
package com.letv.autoapk.ui.home;

import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.widgets.NetImageView;

class SimpleItemViewHolder {
	final HomeListAdapter adapter;
	private NetImageView image;
	private TextView titleView;
	private TextView descView;

	public SimpleItemViewHolder(final HomeListAdapter adapter,
			View view) {
		this.adapter = adapter;
		image = (NetImageView) view.findViewById(R.id.product_photo);
		titleView = (TextView) view.findViewById(R.id.product_title);
		descView = (TextView) view.findViewById(R.id.product_desc);
	}

	public void bind(BaseInfo info) {
		// The placeholders are set before setImageUrl so that they apply to this load.
		image.setDefaultImageResId(R.drawable.bg_ic_default_play_460_258);
		image.setErrorImageResId(R.drawable.bg_ic_default_play_460_258);
		image.setImageUrl(info.getImageUrl(), this.adapter.context);
		titleView.setText(info.getTitle());
		descView.setText(info.getBrief());
	}
}
