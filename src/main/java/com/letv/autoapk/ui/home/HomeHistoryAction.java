package com.letv.autoapk.ui.home;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.history.FeedbackLauncher;

/**
 * Bound to the right title-bar icon; opens FeedbackLauncher for the hosting activity.
 */
class HomeHistoryAction implements ActionListener {
	final HomeFragment homeFragment;

	HomeHistoryAction(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onAction() {
		FeedbackLauncher.launch(homeFragment.activity);
	}
}
