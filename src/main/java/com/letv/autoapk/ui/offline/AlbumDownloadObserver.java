package com.letv.autoapk.ui.offline;

import android.util.Log;
import android.widget.Toast;

import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;

import java.util.List;

/**
 * Only start, progress, stop, failure and success rebuild the item and refresh its row; init,
 * rate, wait and cancel leave rows unchanged.
 */
class AlbumDownloadObserver implements LeDownloadObserver {
    final AlbumDetailFragment fragment;

    AlbumDownloadObserver(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Empty, like onDownloadInit and onDownloadWait, so these events never reach a row.
     */
    @Override
    public void onGetVideoInfoRate(LeDownloadInfo downloadInfo, List<String> list) {
    }

    @Override
    public void onDownloadInit(LeDownloadInfo downloadInfo, String s) {
    }

    @Override
    public void onDownloadStart(LeDownloadInfo downloadInfo) {
        // Each event builds a new item from the info it carries, so the row shows the latest state
        // the library reported.
        this.fragment.refreshItem(this.fragment.toDownloadItem(downloadInfo));
    }

    @Override
    public void onDownloadProgress(LeDownloadInfo downloadInfo) {
        this.fragment.refreshItem(this.fragment.toDownloadItem(downloadInfo));
    }

    @Override
    public void onDownloadStop(LeDownloadInfo downloadInfo) {
        this.fragment.refreshItem(this.fragment.toDownloadItem(downloadInfo));
    }

    @Override
    public void onDownloadWait(LeDownloadInfo downloadInfo) {
    }

    @Override
    public void onDownloadFailed(LeDownloadInfo downloadInfo, String s) {
        // On failure the message text is shown first, then the row is refreshed.
        this.fragment.context.showToast(s, Toast.LENGTH_SHORT);
        this.fragment.refreshItem(this.fragment.toDownloadItem(downloadInfo));
    }

    /**
     * A cancelled download is only logged, so its row is not refreshed here.
     */
    @Override
    public void onDownloadCancel(LeDownloadInfo downloadInfo) {
        Log.i("OfflineAlbumFragment", "cancel ");
    }

    @Override
    public void onDownloadSuccess(LeDownloadInfo downloadInfo) {
        this.fragment.refreshItem(this.fragment.toDownloadItem(downloadInfo));
    }
}
