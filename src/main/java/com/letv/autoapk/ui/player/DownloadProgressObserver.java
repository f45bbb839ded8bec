/*
 * Bridges the download library's start callback to EpisodeDownloadFragment, calling its
 * refreshDownloaded on every start so the list's downloaded marks follow new downloads.
 */
package com.letv.autoapk.ui.player;

import com.lecloud.download.info.LeDownloadInfo;
import com.lecloud.download.observer.LeDownloadObserver;

/** Marks the episodes in the download list again when a download starts. */
class DownloadProgressObserver implements LeDownloadObserver {
	final EpisodeDownloadFragment fragment;

	DownloadProgressObserver(EpisodeDownloadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(LeDownloadInfo info) {
		fragment.refreshDownloaded();
	}
}
