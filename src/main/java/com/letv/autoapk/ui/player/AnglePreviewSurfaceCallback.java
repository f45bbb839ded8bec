/*
 * Ties the lifetime of a LetvPlayer to a preview surface. Each time the surface is created, a new
 * player is built for the shared PlayerHolder's data source and prepared asynchronously. Each time
 * the surface is destroyed, that player is stopped, reset, released and cleared. The player lives
 * in the PlayerHolder that was passed in, not in this class, so anyone holding that PlayerHolder
 * sees the same player this callback replaces.
 */
package com.letv.autoapk.ui.player;

import android.view.SurfaceHolder;

import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;

class AnglePreviewSurfaceCallback implements SurfaceHolder.Callback {
    PlayerHolder state;
    final CameraAngleController owner;

    AnglePreviewSurfaceCallback(CameraAngleController controller, PlayerHolder playerState) {
        this.owner = controller;
        this.state = playerState;
    }

    /**
     * Does nothing when no player exists, so it can run on both surface creation and destruction.
     */
    void releasePlayer() {
        if (this.state.player != null) {
            this.state.player.stop();
            this.state.player.reset();
            this.state.player.release();
            // Nulling the field makes PlayStateHandler ignore any callbacks that arrive after
            // release.
            this.state.player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A surface can be created again, so any earlier player is released before a new one
        // replaces it.
        releasePlayer();
        PlayContext playContext = new PlayContext(this.owner.container.getContext());
        // The player proxy is turned off for this preview player; the context comes from the
        // controller's container view.
        playContext.setUsePlayerProxy(false);
        this.state.player = new LetvPlayer();
        this.state.player.setPlayContext(playContext);
        this.state.player.init();
        this.state.player.setOnPlayStateListener(new PlayStateHandler(this));
        this.state.player.setDisplay(surfaceHolder.getSurface());
        // The data source must already be set on the shared holder when the surface appears.
        this.state.player.setDataSource(this.state.dataSource);
        // Preparation is asynchronous; PlayStateHandler starts playback when it gets state 4.
        this.state.player.prepareAsync();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        releasePlayer();
    }
}
