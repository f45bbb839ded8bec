/*
 * Title bar action that, when fired, passes the DiscoverTabFragment's context to
 * SettingsLauncher.open; the fragment is kept only for that context.
 */
package com.letv.autoapk.ui.discover;

import com.letv.autoapk.base.fragment.ActionListener;
import com.letv.autoapk.ui.search.SettingsLauncher;

/**
 * The title bar's settings action opens SettingsLauncher with the tab's context.
 */
class SettingsActionListener implements ActionListener{
	final DiscoverTabFragment owner;
	
	SettingsActionListener(DiscoverTabFragment tabFragment) {
		this.owner=tabFragment;
	}

	@Override
	public void onAction() {
		SettingsLauncher.open(owner.context);
	}

}
