/*
 * Watches connectivity broadcasts for the on-demand player and, on a move to a connected non-wifi
 * network, pauses danmaku and playback, then warns with a toast or asks through the wifi dialog
 * depending on the notonlywifi setting.
 */
package com.letv.autoapk.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.letv.autoapk.context.MyApplication;

class VodNetworkChangeReceiver extends BroadcastReceiver
{
  final PlayerController controller;
  /**
   * Starts at 1, the wifi type, so the first broadcast while on wifi does nothing.
   */
  int lastNetworkType = 1;

  VodNetworkChangeReceiver(PlayerController controller)
  {
    this.controller = controller;
  }

  public void onReceive(Context context, Intent intent)
  {
    if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction()))
    {
      boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
      // The active network gives the current type; the intent's noConnectivity extra decides
      // whether to act.
      NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
      int i;
      // No active network is treated as wifi, so losing the connection never pauses anything.
      if (networkInfo == null)
        i = 1;
      else
        i = networkInfo.getType();
      // Acts only when the type changes while connected; the last type is not updated on
      // disconnect broadcasts.
      if ((!noConnectivity) && (this.lastNetworkType != i))
      {
        // Stored before acting, so later broadcasts for the same type do not pause again: wifi to
        // mobile acts once, mobile to mobile does nothing.
        this.lastNetworkType = i;
        // switched to a connected network that is not wifi
        if ((i != 1) && (networkInfo.getState() == NetworkInfo.State.CONNECTED))
        {
          // Danmaku and downloading are paused in both branches below; only the dialog offers a
          // way to resume them.
          if ((this.controller.danmakuPlayer != null) && (this.controller.danmakuPlayer.isPrepared()) && (!this.controller.danmakuPlayer.isPaused()))
            this.controller.danmakuPlayer.pause();
          // Like the danmaku check above, this pauses only what is running, so a paused player
          // stays paused.
          if ((this.controller.playback != null) && (this.controller.playback.isPlaying()))
            this.controller.playback.pause();
          // With notonlywifi on, the user is only warned; otherwise showWifiDialog is given null.
          if (MyApplication.getInstance().getBoolean("notonlywifi"))
            this.controller.activity.showToast("您处在非wifi网络", Toast.LENGTH_LONG);
          else
            this.controller.showWifiDialog(null);
        }
      }
    }
  }
}
