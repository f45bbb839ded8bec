package com.letv.autoapk.ui.home;

import android.view.View;

import com.letv.autoapk.ui.search.DetailNavigator;

/**
 * Click handler for the settings button inserted at index 0 of the title bar. Opens
 * DetailNavigator.
 */
class HomeSettingsClickListener implements
		View.OnClickListener {
	final HomeFragment homeFragment;

	HomeSettingsClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onClick(View v) {
		DetailNavigator.open(homeFragment.activity);		
	}

}
