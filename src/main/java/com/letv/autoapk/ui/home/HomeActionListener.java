package com.letv.autoapk.ui.home;

import com.letv.autoapk.base.fragment.FinishCallback;

/**
 * Left title-bar listener. onAction is empty, so tapping the left icon does nothing.
 */
class HomeActionListener implements FinishCallback {
	final HomeFragment homeFragment;

	HomeActionListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onFinish() {
	}
	
}
