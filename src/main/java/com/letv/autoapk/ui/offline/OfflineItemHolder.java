/*
 * Holds the views of one offline-download row and binds a DownloadItem to them. bindCover fills
 * the image and title, while bindStatus resets shared styles, size text and progress, then
 * switches to one of five layouts by the item's numeric status. formatSpeed keeps the last byte
 * count, time and vu between calls, so a speed is measured across successive binds of the same
 * item. updateItem copies new field values into the adapter's list entry at a given position.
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
 * Row holder. The speed samples are kept in the holder for the item it measured last; a different
 * item starts from its own sample.
 */
class OfflineItemHolder {
    public Context context;
    public CheckBox checkBox;
    public NetImageView16_10 cover;
    /**
     * Baseline of the last speed sample: bytes, wall-clock time and the vu it belongs to. They
     * start at 0, 0 and null.
     */
    private long lastDownloaded = 0;
    private long lastTimeMillis = 0;
    private String lastVu;
    private HorizontalProgressBarWithNumber progressBar;
    /**
     * Obtained in the constructor and not used by any other method here.
     */
    private DownloadSaasCenter saasCenter;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView speedText;
    public TextView sizeText;
    public TextView title;

    public OfflineItemHolder(View view, Context context) {
        this.context = context;
        this.checkBox = (CheckBox) view.findViewById(R.id.offline_checkbox);
        this.cover = (NetImageView16_10) view.findViewById(R.id.iv_offline_item_img);
        this.title = (TextView) view.findViewById(R.id.offline_item_title);
        this.speedText = (TextView) view.findViewById(R.id.offline_item_rate);
        this.sizeText = (TextView) view.findViewById(R.id.offline_item_downloadsize);
        this.statusIcon = (ImageView) view.findViewById(R.id.mine_offline_item_state_image);
        this.statusText = (TextView) view.findViewById(R.id.mine_offline_item_state_text);
        this.progressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.download_progress);
        this.saasCenter = DownloadSaasCenter.getInstances(context);
        this.saasCenter.allowShowMsg(false);
    }

    /**
     * Copies ten fields onto the object already stored at index, so that list entry keeps its
     * identity and is what gets returned. Fields such as vu are not copied and keep their old
     * value. index must lie within the list, or get throws.
     */
    public DownloadItem updateItem(DownloadAdapter downloadAdapter, DownloadItem downloadItem, int index) {
        ((DownloadItem) downloadAdapter.getItems().get(index)).setStatus(downloadItem.getStatus());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setTotalSize(downloadItem.getTotalSize());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setDownloadedSize(downloadItem.getDownloadedSize());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setTitle(downloadItem.getTitle());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setImageUrl(downloadItem.getImageUrl());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setVideoId(downloadItem.getVideoId());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setAlbumId(downloadItem.getAlbumId());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setSavePath(downloadItem.getSavePath());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setDownloadUrl(downloadItem.getDownloadUrl());
        ((DownloadItem) downloadAdapter.getItems().get(index)).setCreateTime(downloadItem.getCreateTime());
        return (DownloadItem) downloadAdapter.getItems().get(index);
    }

    /**
     * The placeholder and error images are set before the load is started with setImageUrl.
     */
    public void bindCover(DownloadItem item) {
        this.cover.setVisibility(View.VISIBLE);
        this.cover.setDefaultImageResId(R.drawable.default_63);
        this.cover.setErrorImageResId(R.drawable.default_63);
        this.cover.setImageUrl(item.getImageUrl(), this.context);
        this.title.setText(item.getTitle());
    }

    /**
     * Holders are reused across rows, so each call first restores every view that a show method
     * may have hidden or restyled. For example, showComplete hides the progress bar, and showError
     * hides the status icon and text.
     */
    public void bindStatus(DownloadItem item, List<DownloadItem> list) {
        this.speedText.setVisibility(View.VISIBLE);
        this.speedText.setBackgroundColor(this.context.getResources().getColor(R.color.offline_speed_background));
        this.speedText.setTextColor(this.context.getResources().getColor(R.color.common_title));
        this.speedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.speedText.setPadding(0, 0, 0, 0);
        this.sizeText.setBackgroundColor(this.context.getResources().getColor(R.color.offline_speed_background));
        this.sizeText.setTextColor(this.context.getResources().getColor(R.color.common_detail_title_color));
        this.sizeText.setCompoundDrawables(null, null, null, null);
        this.sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        this.sizeText.setVisibility(View.VISIBLE);
        String downloadedSize = ConnectionUtils.formatSize(item.getDownloadedSize());
        this.sizeText.setText(downloadedSize + "/" + ConnectionUtils.formatSize(item.getTotalSize()));
        this.progressBar.setVisibility(View.VISIBLE);
        this.statusIcon.setVisibility(View.VISIBLE);
        this.statusText.setVisibility(View.VISIBLE);
        // A total of 0 would divide by zero, so the bar is set to 0 instead.
        if (item.getTotalSize() != 0) {
            // Integer division truncates: 2,999 of 10,000 bytes gives 29.
            this.progressBar.setProgress((int) ((100 * item.getDownloadedSize()) / item.getTotalSize()));
        } else {
            this.progressBar.setProgress(0);
        }
        // Status 0 to 4 select the waiting, downloading, paused, complete and error layouts; any
        // other value keeps the reset layout from above.
        switch (item.getStatus()) {
            case 0:
                showWaiting(item);
                return;
            case 1:
                // A downloading item with no known total is shown as waiting, and formatSpeed is
                // not called for it.
                if (item.getTotalSize() != 0) {
                    showDownloading(item);
                    return;
                } else {
                    showWaiting(item);
                    return;
                }
            case 2:
                showPaused(item);
                return;
            case 3:
                showComplete(item);
                return;
            case 4:
                showError(item);
                return;
            default:
                return;
        }
    }

    private void showWaiting(DownloadItem item) {
        this.speedText.setVisibility(View.INVISIBLE);
        // The text is fixed and overrides the real sizes set in bindStatus.
        this.sizeText.setText("0M/0M");
        this.statusIcon.setBackgroundResource(R.drawable.offline_downloading_invalid_icon);
        this.statusText.setText("等待中");
    }

    /**
     * This is the only caller of formatSpeed here, so the speed baseline moves only while a row is
     * shown as downloading.
     */
    private void showDownloading(DownloadItem item) {
        this.speedText.setVisibility(View.VISIBLE);
        this.sizeText.setVisibility(View.VISIBLE);
        String speed = formatSpeed(item);
        this.speedText.setText(speed + "/s");
        this.speedText.setTextColor(this.context.getResources().getColor(R.color.common_title));
        this.statusIcon.setBackgroundResource(R.drawable.offline_downloading_icon);
        this.statusText.setText("下载中");
    }

    private void showError(DownloadItem item) {
        this.speedText.setVisibility(View.INVISIBLE);
        this.sizeText.setVisibility(View.VISIBLE);
        // The size slot shows the error string instead of the sizes.
        this.sizeText.setText(this.context.getResources().getString(R.string.offline_download_error));
        this.statusIcon.setVisibility(View.GONE);
        this.statusText.setVisibility(View.GONE);
    }

    private void showPaused(DownloadItem item) {
        this.speedText.setVisibility(View.INVISIBLE);
        this.statusIcon.setBackgroundResource(R.drawable.offline_no_download);
        this.statusText.setText("已暂停");
        // With no known total the size text is hidden; otherwise the downloaded/total text from
        // bindStatus stays.
        if (item.getTotalSize() == 0) {
            this.sizeText.setVisibility(View.INVISIBLE);
        } else {
            this.sizeText.setVisibility(View.VISIBLE);
        }
    }

    private void showComplete(DownloadItem item) {
        this.speedText.setVisibility(View.INVISIBLE);
        // Only the total size is shown, with no progress bar or status.
        this.sizeText.setText(ConnectionUtils.formatSize(item.getTotalSize()));
        this.progressBar.setVisibility(View.GONE);
        this.statusIcon.setVisibility(View.GONE);
        this.statusText.setVisibility(View.GONE);
    }

    // Bytes per second downloaded since the previous call, formatted as a size
    public String formatSpeed(DownloadItem item) {
        long s = 0;
        long downloaded = item.getDownloadedSize();
        long now = System.currentTimeMillis();
        // TextUtils.equals treats two nulls as equal, so an item with a null vu on the first call
        // keeps the 0/0 baseline rather than starting a new one.
        if (!TextUtils.equals(item.getVu(), this.lastVu)) {
            // An item's first call takes its own sample as the baseline, so the result is 0.
            this.lastVu = item.getVu();
            this.lastDownloaded = downloaded;
            this.lastTimeMillis = now;
        }
        // Example: 512000 more bytes after 2000 ms gives 256000 B/s.
        if (now - this.lastTimeMillis != 0) {
            s = (1000 * (downloaded - this.lastDownloaded)) / (now - this.lastTimeMillis);
        } else {
            // Two calls in the same millisecond fall back to the raw byte difference, unscaled:
            // 4,096 new bytes are reported as 4,096.
            s = downloaded - this.lastDownloaded;
        }
        // If the downloaded size dropped, the speed is shown as 0.
        if (s < 0) {
            s = 0;
        }
        String speed = ConnectionUtils.formatSize(s);
        // The baseline moves on every call, so the next result covers only the time since this
        // one.
        this.lastTimeMillis = now;
        this.lastDownloaded = downloaded;
        return speed;
    }
}
