package com.letv.autoapk.ui.home;

import android.view.View;

import com.letv.autoapk.ui.search.SettingsLauncher;

/**
 * Click handler for the settings button inserted at index 0 of the title bar. Opens
 * SettingsLauncher.
 */
class HomeSettingsClickListener implements
		View.OnClickListener {
	final HomeFragment homeFragment;

	HomeSettingsClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onClick(View v) {
		SettingsLauncher.open(homeFragment.activity);		
	}

}
