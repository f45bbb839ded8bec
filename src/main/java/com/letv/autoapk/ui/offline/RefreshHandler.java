/*
 * Overrides dispatchMessage, so handleMessage and posted Runnables are bypassed. Code 111
 * refreshes the fragment's delete label.
 */
package com.letv.autoapk.ui.offline;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler
{
  RefreshHandler(OfflineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  final OfflineFragment fragment;

  public void dispatchMessage(Message msg)
  {
    switch (msg.what)
    {
    case 111:
      this.fragment.refreshCountLabel();
      break;
    }
  }
}
