/*
 * Ties the player's life to the main video surface: the first surface starts playback, a new
 * surface while a player exists is swapped in between suspend and regain, size changes are passed
 * on, and destruction releases the player so that the next surface starts a new one from
 * lastPosition.
 */
package com.letv.autoapk.ui.player;

import android.view.SurfaceHolder;

import com.letv.universal.play.util.PlayerParamsHelper;

class SurfaceCallback implements SurfaceHolder.Callback {
    final PlayVideoFragment fragment;

    SurfaceCallback(PlayVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (fragment.player != null) {
            fragment.player.suspend();
            fragment.player.setDisplay(holder.getSurface());
            fragment.player.regain();
        } else {
            fragment.startPlayback(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (fragment.player != null) {
            PlayerParamsHelper.setViewSizeChange(fragment.player, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        fragment.releasePlayer();
    }
}
