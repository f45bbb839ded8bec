/*
 * Each run posts one Runnable to the fragment's handler that sets playingBar to GONE; running it
 * again while the bar is already hidden changes nothing.
 */
package com.letv.autoapk.ui.home;

import android.view.View;

import java.util.TimerTask;

/**
 * Hides the playing bar. It runs on the Timer's thread, so the hide is posted to the UI thread.
 */
class PlaybackHideTimer extends TimerTask {
	final HomeFragment homeFragment;

	PlaybackHideTimer(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	@Override
	public void run() {
		homeFragment.getHandler().post(new Runnable() {
			@Override
			public void run() {
				homeFragment.playingBar.setVisibility(View.GONE);
			}
		});
	}
}
