package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class WifiCancelListener
  implements DialogInterface.OnClickListener
{
  WifiCancelListener(PlayerController paramPlayerController)
  {
  }

  /**
   * Clears consent, so the next mobile-network check shows the dialog again.
   */
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    MyApplication.getInstance().putBoolean("notonlywifi", false);
  }
}
