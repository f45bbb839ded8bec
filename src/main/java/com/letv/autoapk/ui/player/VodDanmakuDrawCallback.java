/*
 * Draw callback for the danmaku view that aligns danmaku with the playing video once it is ready.
 */
package com.letv.autoapk.ui.player;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

class VodDanmakuDrawCallback implements DrawHandler.Callback
{
  final DanmakuLoadTask task;

  VodDanmakuDrawCallback(DanmakuLoadTask task)
  {
    this.task = task;
  }

  /**
   * Starts danmaku at the playback position, and hides it in portrait (orientation mode 2000).
   */
  public void prepared()
  {
    this.task.controller.danmakuPlayer.start(this.task.controller.playback.getPosition());
    if (this.task.controller.state.getOrientationMode() == 2000)
      this.task.controller.danmakuPlayer.hide();
  }

  /**
   * Timer ticks are ignored; alignment happens only once, in prepared.
   */
  public void updateTimer(DanmakuTimer timer)
  {
  }
}
