/*
 * Opens the player for the item bound at construction, reading the fragment's activity at click
 * time. A null item shows a short toast instead.
 */
package com.letv.autoapk.ui.recommend;

import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.ui.player.PlayerLauncher;

class ItemClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	final RecommendItem item;
	
	ItemClickListener(HomeFragment fragment, RecommendItem item) {
		this.fragment = fragment;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		if (item != null) {
			PlayerLauncher.launch(fragment.activity, item);
		} else {
			Toast.makeText(fragment.activity, "无法观看", Toast.LENGTH_SHORT).show();
		}
	}
}
