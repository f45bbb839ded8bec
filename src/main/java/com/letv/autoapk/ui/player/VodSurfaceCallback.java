/*
 * Keeps the controller's media player tied to the video surface as Android creates, resizes and
 * destroys it. A resize goes straight to an existing player, a recreated surface is swapped in
 * between suspend and regain, and a destroyed one suspends playback. With no player yet, the first
 * surface is attached only after the mobile-network check and only when no album is pending;
 * otherwise the wifi dialog or the episode list starts playback. All state is read from the shared
 * controller at the moment each callback fires.
 */
package com.letv.autoapk.ui.player;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.NetworkUtils;
import com.letv.universal.play.util.PlayerParamsHelper;

class VodSurfaceCallback
  implements SurfaceHolder.Callback
{
  final PlayerController controller;

  VodSurfaceCallback(PlayerController controller)
  {
    this.controller = controller;
  }

  /**
   * New width and height reach the player only once it exists.
   */
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
  {
    if (this.controller.mediaPlayer != null)
      PlayerParamsHelper.setViewSizeChange(this.controller.mediaPlayer, width, height);
  }

  public void surfaceCreated(SurfaceHolder holder)
  {
    // An existing player keeps its state: suspend, switch display to the new surface, then regain.
    if (this.controller.mediaPlayer != null)
    {
      this.controller.mediaPlayer.suspend();
      this.controller.mediaPlayer.setDisplay(holder.getSurface());
      this.controller.mediaPlayer.regain();
    }
    else
    {
      // on a mobile network, ask before playing unless the user already allowed it
      if ((!NetworkUtils.isWifiConnected(this.controller.activity.getApplicationContext())) && (NetworkUtils.isNetworkAvailable(this.controller.activity)))
      {
        if (!MyApplication.getInstance().getBoolean("notonlywifi"))
        {
          this.controller.showWifiDialog(holder);
          // Nothing is attached here; playback waits for the dialog's answer.
          return;
        }
        // Reached only when the notonlywifi flag is set: the warning is shown and attaching goes
        // on below.
        this.controller.activity.showToast("您处在非wifi网络", Toast.LENGTH_LONG);
      }
      // With an album pending, playback starts from the episode list instead of here.
      if (TextUtils.isEmpty(this.controller.pendingAlbumId))
        this.controller.attachSurface(holder.getSurface());
    }
  }

  public void surfaceDestroyed(SurfaceHolder holder)
  {
    // Runs on every destroy so the player stops using the surface that is going away.
    this.controller.suspendPlayback();
  }
}
