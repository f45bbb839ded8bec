/*
 * Click handler for the playing bar's cover that hides the whole bar by setting it GONE.
 */
package com.letv.autoapk.ui.home;

import android.view.View;

class HomeHideBarClickListener implements View.OnClickListener {

	final HomeFragment homeFragment;

	HomeHideBarClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onClick(View v) {
		homeFragment.playingBar.setVisibility(View.GONE);
	}

}
