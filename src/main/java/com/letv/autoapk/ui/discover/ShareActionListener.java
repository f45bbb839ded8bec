package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SettingsLauncher;

/**
 * The title bar's share action opens SettingsLauncher with the tab's context.
 */
class ShareActionListener implements ActionListener{
	final DiscoverTabFragment owner;
	
	ShareActionListener(DiscoverTabFragment tabFragment) {
		this.owner=tabFragment;
	}

	@Override
	public void onAction() {
		SettingsLauncher.open(owner.context);
	}

}
