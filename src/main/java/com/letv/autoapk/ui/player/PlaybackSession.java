/*
 * Implements PlaybackController by forwarding to an ISplayer and adding only the bookkeeping in
 * PlayParams: start clears completed, onCompletion sets it, and switchDefinition records the new
 * type.
 */
package com.letv.autoapk.ui.player;

import android.app.Activity;

import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.notice.UIObserver;

/** The playback of one player, keeping the completed flag in the shared PlayParams. */
public class PlaybackSession implements PlaybackController {
    private final ISplayer player;
    private final PlayParams playParams;

    public PlaybackSession(ISplayer player, Activity activity, PlayParams playParams) {
        this.player = player;
        this.playParams = playParams;
    }

    @Override
    public void setListener(UIObserver listener) {
        player.addObserver(listener);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void start() {
        // Cleared before starting so a replay after completion is not still seen as finished;
        // resume leaves the flag alone.
        playParams.setCompleted(false);
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.start();
    }

    @Override
    public void retry() {
        // Seeks to the start and starts only if stopped, so a playing stream is not started twice.
        player.seekTo(0);
        if (!player.isPlaying()) {
            player.start();
        }
    }

    /** The player prepares again in the new definition; its state 4 starts it. */
    @Override
    public void switchDefinition(int type) {
        ((PlayContext) player.getPlayContext()).setCurrentDefinationType(type);
        // The type is set on the play context before stop and prepareAsync so the new prepare uses
        // it, and it is also recorded in PlayParams as currentDefinition.
        playParams.setCurrentDefinition(type);
        player.stop();
        player.prepareAsync();
    }

    @Override
    public void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void onCompletion() {
        playParams.setCompleted(true);
    }
}
