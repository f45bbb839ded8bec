/*
 * Reacts to player state callbacks for one angle preview by driving the player and views in the
 * shared state object reached through surfaceCallback.state. Each handled code runs its steps and
 * returns, and unlisted codes do nothing.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.OnPlayStateListener;

class PlayStateHandler implements OnPlayStateListener {
    final AnglePreviewSurfaceCallback surfaceCallback;

    PlayStateHandler(AnglePreviewSurfaceCallback surfaceCallback) {
        this.surfaceCallback = surfaceCallback;
    }

    @Override
    public void videoState(int state, Bundle bundle) {
        // With no player attached, every state is ignored and nothing changes.
        if (this.surfaceCallback.state.player != null) {
            switch (state) {
                case 0:
                    this.surfaceCallback.state.surfaceView.setVideoLayout(2, 0.0f);
                    return;
                case 1:
                    // The player is stopped, reset and released before its play context is
                    // destroyed, and then the surface is hidden and taken off the top layer so the
                    // cover view shows instead.
                    this.surfaceCallback.state.player.stop();
                    this.surfaceCallback.state.player.reset();
                    this.surfaceCallback.state.player.release();
                    ((PlayContext) this.surfaceCallback.state.player.getPlayContext()).destory();
                    this.surfaceCallback.state.surfaceView.setZOrderOnTop(false);
                    this.surfaceCallback.state.surfaceView.setVisibility(View.INVISIBLE);
                    this.surfaceCallback.state.coverView.setVisibility(View.VISIBLE);
                    return;
                case 4:
                    this.surfaceCallback.state.container.findViewById(R.id.multimsg).setVisibility(View.INVISIBLE);
                    // Playback starts muted, after the multimsg view and the loading bar are
                    // hidden, and the playing flag is set to true.
                    this.surfaceCallback.state.player.setVolume(0.0f, 0.0f);
                    this.surfaceCallback.state.loadingBar.setVisibility(View.GONE);
                    this.surfaceCallback.state.player.start();
                    this.surfaceCallback.state.playing = true;
                    return;
                case 100:
                // Codes 100 and 101 share one path that clears the playing flag and shows the
                // cover in place of the loading bar.
                case 101:
                    this.surfaceCallback.state.playing = false;
                    this.surfaceCallback.state.loadingBar.setVisibility(View.GONE);
                    this.surfaceCallback.state.coverView.setVisibility(View.VISIBLE);
                    return;
                default:
                    return;
            }
        }
    }
}
