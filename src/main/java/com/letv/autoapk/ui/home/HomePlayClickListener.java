/*
 * Click handler for the playing bar's title that launches the player with the display video of
 * PlayHistoryManager's current record.
 */
package com.letv.autoapk.ui.home;

import android.view.View;

import com.letv.autoapk.ui.history.PlayHistoryManager;
import com.letv.autoapk.ui.player.PlayerLauncher;

class HomePlayClickListener implements View.OnClickListener {
	final HomeFragment homeFragment;

	HomePlayClickListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onClick(View v) {
		// The bar binds this listener only when a current record exists at that time.
		PlayerLauncher.launch(homeFragment.activity, PlayHistoryManager.getCurrentRecord()
				.getDisplayVedioInfo());
	}

}
