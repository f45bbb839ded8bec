/*
 * Shows a block header row: the block name as the title, plus one single-line, clickable TextView
 * for each BaseInfo in the item. Each sub-title opens its info through ItemClickListener. The
 * title opens the block page through BlockClickListener, which reads the item stored here.
 */
package com.letv.autoapk.ui.home;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.letv.autoapk.R;

class BlockViewHolder {
	final HomeListAdapter adapter;
	private LinearLayout itemsContainer;
	private TextView titleView;
	/**
	 * Set by bind and read later by BlockClickListener when the title is clicked.
	 */
	HomeItem item;

	protected BlockViewHolder(final HomeListAdapter adapter, View v) {
		this.adapter = adapter;
		itemsContainer = (LinearLayout) v.findViewById(R.id.sub_titles_content);
		titleView = (TextView) v.findViewById(R.id.title);
	}

	public void bind(final HomeItem item) {
		this.item = item;
		// item is dereferenced here, before the null check below, so callers must pass a non-null
		// item.
		this.titleView.setText(item.getName());
		// Removes the old sub-title views so that rebinding a recycled row does not keep the
		// previous entries.
		itemsContainer.removeAllViews();
		if (item != null && item.getInfos() != null && !item.getInfos().isEmpty()) {
			for (int i = 0; i < item.getInfos().size(); i++) {
				TextView view = new TextView(this.adapter.context);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER_VERTICAL;
				lp.leftMargin = (int) adapter.context.getResources().getDimension(
						R.dimen.home_block_title_margin);
				view.setText(item.getInfos().get(i).getTitle());
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, adapter.context
						.getResources().getDimension(
								R.dimen.home_block_subtitle_font));
				view.setTextColor(adapter.context.getResources().getColor(
						R.color.sub_title_font));
				// Each view is inserted at index 0, so the sub-titles appear in reverse order:
				// infos A, B, C show as C, B, A.
				itemsContainer.addView(view, 0, lp);
				view.setSingleLine();
				view.setOnClickListener(new ItemClickListener(adapter, item.getInfos()
						.get(i)));
			}
		}
		titleView.setOnClickListener(new BlockClickListener(this));
	}
}
