/*
 * Lets a player fragment and its helpers drive playback without touching the player library.
 * PlaybackSession implements it; start, pause and resume are plain controls, and onCompletion is a
 * notification that records the finished state.
 */
package com.letv.autoapk.ui.player;

import com.letv.universal.notice.UIObserver;

/** What a player fragment and its helpers ask of the playback. Positions are in ms. */
public interface PlaybackController {

    /** Subscribes the observer to the player's UI bundles. */
    void setListener(UIObserver listener);

    boolean isPlaying();

    void start();

    void pause();

    void resume();

    /** Back to the live edge. */
    void retry();

    void switchDefinition(int type);

    void seekTo(long position);

    long getPosition();

    long getDuration();

    void onCompletion();
}
