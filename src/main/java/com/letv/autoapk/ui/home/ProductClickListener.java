/*
 * On click, launches the player for its stored BaseInfo in the adapter's context, exactly as
 * ItemClickListener does.
 */
package com.letv.autoapk.ui.home;

import android.view.View;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.ui.player.PlayerLauncher;

class ProductClickListener implements View.OnClickListener {
	BaseInfo info;
	final HomeListAdapter adapter;

	protected ProductClickListener(HomeListAdapter adapter,
			BaseInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		PlayerLauncher.launch(this.adapter.context, this.info);
	}
}
