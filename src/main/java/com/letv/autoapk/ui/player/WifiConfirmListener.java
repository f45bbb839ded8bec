/*
 * Confirms playback away from Wi-Fi by storing true under "notonlywifi". It then restarts video in
 * one of three ways, depending on what the controller holds. Last, it resumes the danmaku player
 * if that player is paused.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.letv.autoapk.context.MyApplication;

class WifiConfirmListener
  implements DialogInterface.OnClickListener
{
  final PlayerController controller;
  final SurfaceHolder holder;

  WifiConfirmListener(PlayerController controller, SurfaceHolder holder)
  {
    this.controller = controller;
    this.holder = holder;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    MyApplication.getInstance().putBoolean("notonlywifi", true);
    if (this.holder != null)
    {
      // Playback is suspended before the holder's surface is attached.
      this.controller.suspendPlayback();
      this.controller.attachSurface(this.holder.getSurface());
    }
    else if ((this.controller.playback != null) && (!this.controller.state.isBuffering()) && (!this.controller.playback.isPlaying()))
    {
      this.controller.playback.resume();
      // Removing message 12 before sending it keeps only one copy queued.
      this.controller.messageHandler.removeMessages(12);
      this.controller.messageHandler.sendEmptyMessage(12);
    }
    else if (this.controller.pendingSurface == null)
    {
      // Attaches a null surface only when no surface is pending.
      this.controller.attachSurface((Surface)null);
    }
    // Runs after any branch above, but only when the danmaku player is prepared, paused and not
    // buffering.
    if ((this.controller.danmakuPlayer != null) && (this.controller.danmakuPlayer.isPrepared()) && (this.controller.danmakuPlayer.isPaused()) && (!this.controller.state.isBuffering()))
      this.controller.danmakuPlayer.resume();
  }
}
