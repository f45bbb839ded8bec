package com.letv.autoapk.ui.player;

import android.view.Surface;

import com.letv.pano.ISurfaceListener;

class PanoSurfaceListener implements ISurfaceListener
{
  final PlayerController player;

  PanoSurfaceListener(PlayerController paramPlayerController)
  {
    this.player = paramPlayerController;
  }
  
  /**
   * Dereferences mediaPlayer without a null check, so the player must exist before a surface
   * arrives.
   */
  public void setSurface(Surface paramSurface)
  {
    this.player.mediaPlayer.setDisplay(paramSurface);
  }
}
