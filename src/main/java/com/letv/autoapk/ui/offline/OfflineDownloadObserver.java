/*
 * Forwards download-engine callbacks to the offline fragment so each changed download's row is
 * redrawn. Start, stop, progress and success each find the fragment's item for the callback's
 * download with findItem and pass it to refreshItemView. Failure first shows the engine's message
 * as a short toast, then redraws the row the same way. The wait, init and video-info-rate
 * callbacks do nothing, and cancel only logs.
 */
package com.letv.autoapk.ui.offline;

import android.util.Log;
import android.widget.Toast;

import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;

import java.util.List;

class OfflineDownloadObserver
  implements LeDownloadObserver
{
  OfflineDownloadObserver(OfflineFragment fragment)
  {
    this.fragment = fragment;
  }
  
  final OfflineFragment fragment;
  
  public void onDownloadWait(LeDownloadInfo item)
  {
  }

  public void onDownloadSuccess(LeDownloadInfo item)
  {
    this.fragment.refreshItemView(this.fragment.findItem(item));
  }
  
  
  
  public void onGetVideoInfoRate(LeDownloadInfo item, List<String> lists)
  {
  }

  public void onDownloadStop(LeDownloadInfo item)
  {
    Log.e("gsgs", "onDownloadStop ");
    this.fragment.refreshItemView(this.fragment.findItem(item));
  }

  public void onDownloadStart(LeDownloadInfo item)
  {
    Log.e("gsgs", "onDownloadStart ");
    this.fragment.refreshItemView(this.fragment.findItem(item));
  }

  public void onDownloadProgress(LeDownloadInfo item)
  {
    this.fragment.refreshItemView(this.fragment.findItem(item));
  }

  public void onDownloadInit(LeDownloadInfo info, String msg)
  {
	  
  }

  public void onDownloadFailed(LeDownloadInfo item, String msg)
  {
    this.fragment.activity.showToast(msg, Toast.LENGTH_SHORT);
    this.fragment.refreshItemView(this.fragment.findItem(item));
  }

  /**
   * Cancel does not call refreshItemView, so no row is redrawn from here.
   */
  public void onDownloadCancel(LeDownloadInfo info)
  {
    Log.i("OfflineFragment", "cancel ");
  }
}
