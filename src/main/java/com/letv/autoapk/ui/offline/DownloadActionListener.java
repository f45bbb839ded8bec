/*
 * Handles a click on a loose AlbumAdapter row outside edit mode by branching on the state read
 * from the item's DownloadInfo. Depending on that state it stops, resumes, retries, plays the
 * saved file or starts the download. Resume and retry are handed to MobileDataPrompt.run as
 * Runnables instead of running at once. After a resume, the item's cached state and the row's info
 * are refreshed through the shared holder.
 */
package com.letv.autoapk.ui.offline;

import android.view.View;

import com.letv.autoapk.base.video.VideoInfo;
import com.letv.autoapk.model.DownloadItem;
import com.letv.autoapk.ui.player.PlayerLauncher;

class DownloadActionListener implements View.OnClickListener {
    final AlbumAdapter adapter;
    DownloadItemHolder holder;
    DownloadItem item;

    /**
     * Keeps the holder so the resume callback can rebind this row alone, without redrawing the
     * whole list.
     */
    public DownloadActionListener(AlbumAdapter adapter, DownloadItemHolder holder, DownloadItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        if (item.getDownloadInfo().getDownloadState() == 1) {
            // 停止下载
            adapter.downloadCenter.stopDownload(item.getDownloadInfo());
        } else if (item.getDownloadInfo().getDownloadState() == 2) {
            // 继续下载
            MobileDataPrompt.run(adapter.context, new Runnable() {
                public void run() {
                    adapter.downloadCenter.resumeDownload(item.getDownloadInfo());
                    // Copies the state back into the item after resumeDownload, then rebinds the
                    // row, passing the group list found by the item's key.
                    item.setDownloadState(item.getDownloadInfo().getDownloadState());
                    holder.bindInfo(item, adapter.groups.get(item.getGroupKey()));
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
            // Sets a timeout of 20 * 1000 = 20000 and the saved file's path on the item's
            // VideoInfo before the player launches with it.
            baseInfo.setTimeout(20 * 1000);
            baseInfo.setFilePath(item.getDownloadInfo().getFileSavePath());
            PlayerLauncher.launch(adapter.context, baseInfo);
        } else if (item.getDownloadInfo().getDownloadState() == 0) {
            // 开始下载
            adapter.downloadCenter.resumeDownload(item.getDownloadInfo());
        } else if (item.getDownloadInfo().getDownloadState() == 0) {
            // 继续下载
            adapter.downloadCenter.resumeDownload(item.getDownloadInfo());
        }
    }
}
