/*
 * DanmakuSocket calls its one method from onClose when this side did not request the close.
 */
package com.letv.autoapk.ui.player;

/** Told when the live danmaku socket has closed, so a reconnect can be scheduled. */
interface AutoHideCallback {
    void scheduleHideControls();
}
