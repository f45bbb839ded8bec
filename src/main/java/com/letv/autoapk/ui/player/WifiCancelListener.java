/*
 * Dialog button listener that stores false under "notonlywifi" when the user declines.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;

class WifiCancelListener
  implements DialogInterface.OnClickListener
{
  WifiCancelListener(PlayerController controller)
  {
  }

  public void onClick(DialogInterface dialog, int which)
  {
    MyApplication.getInstance().putBoolean("notonlywifi", false);
  }
}
