/*
 * Handles a DownloadAdapter row click outside edit mode by branching on the item's download state.
 * It stops, resumes or retries the download, the last two behind MobileDataPrompt.run, plays the
 * saved file, or starts it. Before playback it fills the item's VideoInfo and stores the adapter's
 * whole item list in MyApplication under album_list.
 */
package com.letv.autoapk.ui.offline;

import android.view.View;

import com.letv.autoapk.base.video.VideoInfo;
import com.letv.autoapk.model.DownloadItem;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.ui.player.PlayerLauncher;

class DownloadItemClickListener implements View.OnClickListener {
    final DownloadAdapter adapter;
    DownloadItem item;
    OfflineItemHolder holder;

    /**
     * Keeps the adapter for its download center, context and item list.
     */
    public DownloadItemClickListener(DownloadAdapter adapter, OfflineItemHolder holder, DownloadItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        if (item.getDownloadInfo().getDownloadState() == 1) {
            // 停止下载
            adapter.downloadCenter.stopDownload(item.getDownloadInfo());
        } else if (item.getState() == 2) {
            // 继续下载
            MobileDataPrompt.run(adapter.context, new Runnable() {
                public void run() {
                    adapter.downloadCenter.resumeDownload(item.getDownloadInfo());
                }
            });
        } else if (item.getDownloadInfo().getDownloadState() == 4) {
            // 重新下载
            MobileDataPrompt.run(adapter.context, new Runnable() {
                public void run() {
                    adapter.downloadCenter.retryDownload(item.getDownloadInfo());
                }
            });
        } else if (item.getDownloadInfo().getDownloadState() == 3) {
            // 播放视频
            VideoInfo baseInfo = item.getBaseInfo();
            // Fills the item's VideoInfo with a timeout of 20 * 1000 = 20000, the saved file's
            // path, and the item's title and cover.
            baseInfo.setTimeout(20 * 1000);
            baseInfo.setFilePath(item.getDownloadInfo().getFileSavePath());
            baseInfo.setTitle(item.getTitle());
            baseInfo.setCover(item.getCover());
            baseInfo.setFilePath(item.getDownloadInfo().getFileSavePath());
            // Stores the whole list, not just this item, under album_list; OpenDetailListener
            // stores a group's list under the same key.
            MyApplication.getInstance().put("album_list", adapter.items);

            PlayerLauncher.launch(adapter.context, baseInfo);
        } else if (item.getDownloadInfo().getDownloadState() == 0) {
            // 开始下载
            adapter.downloadCenter.resumeDownload(item.getDownloadInfo());
        }
    }
}
