/*
 * Forwards the title-bar action to the static PlayHistoryManager.launch, which starts
 * ContainerActivity hosting PlayHistoryFragment. No manager instance is created.
 */
package com.letv.autoapk.ui.home;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.history.PlayHistoryManager;

/**
 * Bound to the right title-bar icon; opens PlayHistoryManager for the hosting activity.
 */
class HomeHistoryAction implements ActionListener {
	final HomeFragment homeFragment;

	HomeHistoryAction(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onAction() {
		PlayHistoryManager.launch(homeFragment.activity);
	}
}
