/*
 * Opens the block's own page when the block title is clicked. It starts ContainerActivity with
 * BlockPageFragment as the fragment name, plus the item's page id and page name.
 */
package com.letv.autoapk.ui.home;

import android.content.Intent;
import android.view.View;

import com.letv.autoapk.base.activity.ContainerActivity;

class BlockClickListener implements View.OnClickListener {
	final BlockViewHolder holder;

	BlockClickListener(final BlockViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// A null, empty or literal "null" page id means there is no page to open, so the click is
		// ignored.
		if (this.holder.item.getPageId() == null
				|| "".equals(this.holder.item.getPageId())
				|| "null".equals(this.holder.item.getPageId())) {
			return;
		}
		Intent intent = new Intent(holder.adapter.context, ContainerActivity.class);
		intent.putExtra("fragmentname", BlockPageFragment.class.getName());
		intent.putExtra("pageId", this.holder.item.getPageId());
		intent.putExtra("pageName", this.holder.item.getPageName());
		holder.adapter.context.startActivity(intent);
	}
}
