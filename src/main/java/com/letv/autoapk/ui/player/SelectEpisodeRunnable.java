package com.letv.autoapk.ui.player;

class SelectEpisodeRunnable implements Runnable {

	final DelayedSelect fragment;

	SelectEpisodeRunnable(DelayedSelect fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Scrolls the list to the episode matching videoId.
		int position = PlayerLauncher.findEpisodeIndex(fragment.listFragment.episodes,
				fragment.listFragment.videoId);
		fragment.listFragment.listView.setSelection(position);
	}
}
