/*
 * Bridges the home fragment's title bar to SettingsLauncher: each onAction starts a new settings
 * page from the fragment's activity field, read at click time.
 */
package com.letv.autoapk.ui.recommend;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SettingsLauncher;

/**
 * Title bar action that opens SettingsLauncher from the fragment's activity.
 */
class SettingsActionListener implements ActionListener {
	final HomeFragment fragment;
	
	SettingsActionListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		SettingsLauncher.open(fragment.activity);
	}

}
