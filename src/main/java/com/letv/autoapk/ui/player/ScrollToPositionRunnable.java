/*
 * Scrolls the episode list to the current video, using the position PlayerLauncher.findPosition
 * finds for videoId in the player's id list.
 */
package com.letv.autoapk.ui.player;

class ScrollToPositionRunnable implements Runnable {
    final VodPlayFragment player;

    ScrollToPositionRunnable(VodPlayFragment playerFragment) {
        player = playerFragment;
    }

    public void run() {
        int i = PlayerLauncher.findPosition(player.videoId, player.videoIds);
        player.episodeRecycler.scrollToPosition(i);
    }
}
