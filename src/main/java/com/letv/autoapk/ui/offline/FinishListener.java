/*
 * Closes the hosting activity when the title bar's back action reports finish.
 */
package com.letv.autoapk.ui.offline;

import com.letv.autoapk.base.fragment.FinishCallback;

class FinishListener implements FinishCallback
{
  FinishListener(OfflineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  final OfflineFragment fragment;

  public void onFinish()
  {
    this.fragment.getActivity().finish();
  }
}
