/*
 * Hands a 360° view's surface to the current player; setVideoView skips the holder callback for
 * pano views, so their surfaces reach the player this way.
 */
package com.letv.autoapk.ui.player;

import android.view.Surface;

import com.letv.pano.ISurfaceListener;

class PanoSurfaceListener implements ISurfaceListener
{
  final PlayerController player;

  PanoSurfaceListener(PlayerController controller)
  {
    this.player = controller;
  }
  
  /**
   * Dereferences mediaPlayer without a null check, so the player must exist before a surface
   * arrives.
   */
  public void setSurface(Surface surface)
  {
    this.player.mediaPlayer.setDisplay(surface);
  }
}
