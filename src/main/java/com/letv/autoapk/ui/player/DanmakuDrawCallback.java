/*
 * Danmaku view draw callback for PlayerFragment. Once the view is prepared, it starts drawing,
 * then hides the view at once if the fragment's orientation mode is 2000. Timer updates are
 * ignored.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class DanmakuDrawCallback implements DrawHandler.Callback {
    final PlayerFragment fragment;

    DanmakuDrawCallback(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void prepared() {
        fragment.danmakuView.start();
        if (fragment.playParams.getOrientationMode() == 2000) {
            fragment.danmakuView.hide();
        }
    }

    @Override
    public void updateTimer(DanmakuTimer timer) {

    }
}
