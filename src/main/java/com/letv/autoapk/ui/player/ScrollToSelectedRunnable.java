/*
 * Scrolls the given fragment's episode grid to the position that PlayerLauncher.indexOf finds for
 * its current video id.
 */
package com.letv.autoapk.ui.player;

class ScrollToSelectedRunnable implements Runnable {
    final EpisodeGridFragment fragment;
    
    ScrollToSelectedRunnable(EpisodeGridFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        int index = PlayerLauncher.indexOf(
                fragment.episodes, fragment.videoId);
        fragment.gridView.setSelection(index);
    }
}
