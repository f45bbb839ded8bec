/*
 * Binds one list row to a DownloadItem. bindThumbnail sets the image and title. bindInfo either
 * draws a single download's size, percentage and state, or, for an album with a group list, a
 * video count and summed size. After bindInfo resets the speed and size views, it picks a show*
 * method from the download state, and that method hides or relabels them. formatSpeed keeps the
 * last vu, byte count and time between calls, so repeated binds of the same downloading item yield
 * a rate.
 */
package com.letv.autoapk.ui.offline;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lecloud.download.control.DownloadSaasCenter;
import com.letv.autoapk.R;
import com.letv.autoapk.model.DownloadItem;
import com.letv.autoapk.utils.ConnectionUtils;
import com.letv.autoapk.widgets.HorizontalProgressBarWithNumber;
import com.letv.autoapk.widgets.NetImageView16_10;

import java.util.List;

/**
 * Row views for one download or one album group. Speed state lives here, so speed is measured
 * against this holder's last sample of the same item.
 */
class DownloadItemHolder
{
  public Context context;
  public CheckBox checkBox;
  public NetImageView16_10 thumbnail;
  public TextView titleText;
  public TextView speedText;
  public TextView statusText;
  public TextView sizeText;
  public ImageView statusIcon;
  private HorizontalProgressBarWithNumber progressBar;
  private DownloadSaasCenter downloadCenter;
  public int viewType;
  /**
   * Progress bytes at the previous formatSpeed call. Together with lastTime and lastVu it is the
   * baseline the next rate is taken against.
   */
  private long lastBytes = 0L;
  
  private long lastTime = 0L;
  /**
   * Marks which item the baseline belongs to. When a holder is reused for another vu, the baseline
   * restarts and the first rate is 0.
   */
  private String lastVu;
  
  public DownloadItemHolder(View view, Context context)
  {
    this.context = context;
    this.checkBox = ((CheckBox)view.findViewById(R.id.offline_checkbox));
    this.thumbnail = ((NetImageView16_10)view.findViewById(R.id.iv_offline_item_img));
    this.titleText = ((TextView)view.findViewById(R.id.offline_item_title));
    this.speedText = ((TextView)view.findViewById(R.id.offline_item_rate));
    this.sizeText = ((TextView)view.findViewById(R.id.offline_item_downloadsize));
    this.statusIcon = ((ImageView)view.findViewById(R.id.mine_offline_item_state_image));
    this.statusText = ((TextView)view.findViewById(R.id.mine_offline_item_state_text));
    this.progressBar = ((HorizontalProgressBarWithNumber)view.findViewById(R.id.download_progress));
    this.downloadCenter = DownloadSaasCenter.getInstances(context);
    this.downloadCenter.allowShowMsg(false);
  }
  
  /**
   * Albums show the album image and name, single videos their own. The default and error images
   * are the same placeholder.
   */
  public void bindThumbnail(DownloadItem item)
  {
    this.thumbnail.setVisibility(View.VISIBLE);
    this.thumbnail.setDefaultImageResId(R.drawable.default_63);
    this.thumbnail.setErrorImageResId(R.drawable.default_63);
    if (item.isAlbum()) {
      this.thumbnail.setImageUrl(item.getAlbumImage(), this.context);
      this.titleText.setText(item.getAlbumName());
    } else {
      this.thumbnail.setImageUrl(item.getVideoImage(), this.context);
      this.titleText.setText(item.getVideoName());
    }
  }
  
  public void bindInfo(DownloadItem downloadItem, List<DownloadItem> groupedItems)
  {
    // Speed styling is reset on every bind because rows are reused and showDownloading changes its
    // text color.
    this.speedText.setVisibility(View.VISIBLE);
    this.speedText.setBackgroundColor(this.context.getResources().getColor(R.color.offline_speed_background));
    this.speedText.setTextColor(context.getResources().getColor(R.color.common_detail_title_color));
    this.speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
    this.speedText.setPadding(0, 0, 0, 0);
    // A non-album item, or an album item whose group list is null, is drawn as one download. Only
    // an album with a group gets the summary line.
    if ((!downloadItem.isAlbum()) || (groupedItems == null)) {
      // Size styling and visibility are restored because showPaused may have hidden the size text
      // on a previous bind.
      this.sizeText.setBackgroundColor(context.getResources().getColor(R.color.offline_speed_background));
      this.sizeText.setTextColor(context.getResources().getColor(R.color.common_detail_title_color));
      this.sizeText.setCompoundDrawables(null, null, null, null);
      this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
      this.sizeText.setVisibility(View.VISIBLE);
      String progressStr = ConnectionUtils.formatSize(downloadItem.getProgress());
      String totalStr = ConnectionUtils.formatSize(downloadItem.getFileLength());
      this.sizeText.setText(progressStr + "/" + totalStr);
      this.progressBar.setVisibility(View.VISIBLE);
      this.statusIcon.setVisibility(View.VISIBLE);
      this.statusText.setVisibility(View.VISIBLE);
      // The percentage uses long math before the cast: 750 of 1000 bytes gives 750*100/1000 = 75.
      // A zero length would divide by zero, so the bar shows 0.
      if (downloadItem.getFileLength() != 0L) {
        this.progressBar.setProgress((int)(downloadItem.getProgress() * 100L / downloadItem.getFileLength()));
      } else {
        this.progressBar.setProgress(0);
      }
      // States 0 to 4 go to waiting, downloading, paused, finished and error, and any other value
      // is also drawn as error.
      switch (downloadItem.getDownloadState()) {
      case 0:
    	  showWaiting(downloadItem);
    	  break;
      case 1:
    	  // A downloading item with no known length yet is drawn as waiting, so no speed sample is
    	  // taken until a length exists.
    	  if (downloadItem.getFileLength() == 0L)
    		  showWaiting(downloadItem);
    	  else
    		  showDownloading(downloadItem);
    	  break;
      case 2: 	
		  showPaused(downloadItem);
		  break;
      case 3:
    	  showFinished(downloadItem);
    	  break;
      case 4:
    	  showError(downloadItem);
    	  break;
      default: 
    	  showError(downloadItem);
    	  break;
      } 
    } else {
      // Summary for a group: 3 items of 100, 200 and 300 bytes give a count of 3 and 600 bytes,
      // formatted into the speed text.
      long downloadSize = 0L;
      for (DownloadItem items : groupedItems) {
        downloadSize += items.getFileLength();
      }
      this.speedText.setText(groupedItems.size() + "个视频" + "/" + ConnectionUtils.formatSize(downloadSize));
    }
  }
  
  private void showWaiting(DownloadItem item)
  {
    // Replaces the progress/total text that bindInfo just set with a fixed zero label.
    this.speedText.setVisibility(View.INVISIBLE);
    this.sizeText.setText("0M/0M");
    this.statusIcon.setBackgroundResource(R.drawable.offline_downloading_invalid_icon);
    this.statusText.setText("等待中");
  }
  
  private void showDownloading(DownloadItem item)
  {
    this.speedText.setVisibility(View.VISIBLE);
    this.sizeText.setVisibility(View.VISIBLE);
    // formatSpeed moves this holder's baseline forward, so each bind in this state consumes one
    // sample.
    String speed = formatSpeed(item);
    this.speedText.setText(speed + "/s");
    this.speedText.setTextColor(this.context.getResources().getColor(R.color.common_title));
    this.statusIcon.setBackgroundResource(R.drawable.offline_downloading_icon);
    this.statusText.setText("下载中");
  }
  
  private void showError(DownloadItem downloadItem)
  {
    this.speedText.setVisibility(View.INVISIBLE);
    this.sizeText.setVisibility(View.VISIBLE);
    this.sizeText.setText(this.context.getResources().getString(R.string.offline_download_error));
    // The status views are removed with GONE. bindInfo makes them visible again on the next
    // single-item bind.
    this.statusIcon.setVisibility(View.GONE);
    this.statusText.setVisibility(View.GONE);
  }
  
  private void showPaused(DownloadItem downloadItem)
  {
    this.speedText.setVisibility(View.INVISIBLE);
    this.statusIcon.setBackgroundResource(R.drawable.offline_no_download);
    this.statusText.setText("已暂停");
    // Without a known length the progress/total text would read 0 of 0, so it is hidden.
    if (downloadItem.getFileLength() == 0L) {
      this.sizeText.setVisibility(View.INVISIBLE);
    } else {
      this.sizeText.setVisibility(View.VISIBLE);
    }
  }
  
  private void showFinished(DownloadItem downloadItem)
  {
    this.speedText.setVisibility(View.INVISIBLE);
    this.sizeText.setText(ConnectionUtils.formatSize(downloadItem.getFileLength()));
    // A finished row drops the progress bar and status views and shows only the total size.
    this.progressBar.setVisibility(View.GONE);
    this.statusIcon.setVisibility(View.GONE);
    this.statusText.setVisibility(View.GONE);
  }
  
  // Bytes per second since the previous call, never negative
  public String formatSpeed(DownloadItem item)
  {
    long currentBytes = item.getProgress();
    long currentTime = System.currentTimeMillis();
    long speed = 0L;
    if (!TextUtils.equals(item.getVu(), this.lastVu)) {
      // An item's first call takes its own sample as the baseline, so the result is 0.
      this.lastVu = item.getVu();
      this.lastBytes = currentBytes;
      this.lastTime = currentTime;
    }
    // 500000 bytes over 2000 ms gives 1000*500000/2000 = 250000 bytes per second.
    // Two calls in the same millisecond use the raw byte difference.
    if (currentTime - this.lastTime != 0L) {
      speed = 1000L * (currentBytes - this.lastBytes) / (currentTime - this.lastTime);
    } else {
      speed = currentBytes - this.lastBytes;
    }
    // A drop in progress would otherwise show a negative speed.
    if (speed < 0L) {
      speed = 0L;
    }
    String currentSpeedStr = ConnectionUtils.formatSize(speed);
    this.lastTime = currentTime;
    this.lastBytes = currentBytes;
    return currentSpeedStr;
  }
}
