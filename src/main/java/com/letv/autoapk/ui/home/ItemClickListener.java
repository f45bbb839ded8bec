/*
 * On click, launches the player for the BaseInfo given at construction, using the adapter's
 * context; the clicked view is not used.
 */
package com.letv.autoapk.ui.home;

import android.view.View;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.ui.player.PlayerLauncher;

class ItemClickListener implements View.OnClickListener {
	final HomeListAdapter adapter;
	BaseInfo info;

	ItemClickListener(final HomeListAdapter adapter, BaseInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		PlayerLauncher.launch(this.adapter.context, this.info);
	}
}
