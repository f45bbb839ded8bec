/*
 * Click handler that opens settings through SettingsLauncher, using the home fragment's activity
 * as the context.
 */
package com.letv.autoapk.ui.home;

import android.view.View;

import com.letv.autoapk.ui.search.SettingsLauncher;

class HomeFooterClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	HomeFooterClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void onClick(View v) {
		SettingsLauncher.open(homeFragment.activity);
	}
}
