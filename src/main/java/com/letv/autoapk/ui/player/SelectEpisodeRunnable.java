/*
 * Scrolls the episode list to the position PlayerLauncher.indexOf finds for the fragment's videoId
 * in its episodes.
 */
package com.letv.autoapk.ui.player;

class SelectEpisodeRunnable implements Runnable {

	final EpisodeListFragment listFragment;

	SelectEpisodeRunnable(EpisodeListFragment listFragment) {
		this.listFragment = listFragment;
	}

	@Override
	public void run() {
		int position = PlayerLauncher.indexOf(listFragment.episodes,
				listFragment.videoId);
		listFragment.listView.setSelection(position);
	}
}
