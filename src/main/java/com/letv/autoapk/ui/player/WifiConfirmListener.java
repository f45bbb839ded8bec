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

  WifiConfirmListener(PlayerController paramPlayerController, SurfaceHolder paramSurfaceHolder)
  {
    this.controller = paramPlayerController;
    this.holder = paramSurfaceHolder;
  }

  /**
   * Stores consent, so later mobile-network checks only show a toast. The resume path depends on
   * whether a holder, a stopped download or no pending surface is present.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    MyApplication.getInstance().putBoolean("notonlywifi", true);
    if (this.holder != null)
    {
      this.controller.suspendPlayback();
      this.controller.attachSurface(this.holder.getSurface());
    }
    else if ((this.controller.downloader != null) && (!this.controller.controlPanel.isBuffering()) && (!this.controller.downloader.isPlaying()))
    {
      this.controller.downloader.resume();
      // Removing first leaves a single message 12 queued.
      this.controller.handler.removeMessages(12);
      this.controller.handler.sendEmptyMessage(12);
    }
    else if (this.controller.pendingSurface == null)
    {
      this.controller.attachSurface((Surface)null);
    }
    // Resumes danmaku only if it was paused and playback is not buffering.
    if ((this.controller.danmakuView != null) && (this.controller.danmakuView.isPrepared()) && (this.controller.danmakuView.isPaused()) && (!this.controller.controlPanel.isBuffering()))
      this.controller.danmakuView.resume();
  }
}
