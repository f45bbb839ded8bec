// Stands in for the maker's download SDK: the observer of download tasks, told on the main thread.
package com.lecloud.download.observer;

import com.lecloud.download.info.LeDownloadInfo;

import java.util.List;

public interface LeDownloadObserver {

	default void onGetVideoInfoRate(LeDownloadInfo info, List<String> rates) {
	}

	default void onDownloadInit(LeDownloadInfo info, String message) {
	}

	default void onDownloadWait(LeDownloadInfo info) {
	}

	default void onDownloadStart(LeDownloadInfo info) {
	}

	/** About once a second while the task runs. */
	default void onDownloadProgress(LeDownloadInfo info) {
	}

	default void onDownloadStop(LeDownloadInfo info) {
	}

	default void onDownloadFailed(LeDownloadInfo info, String message) {
	}

	default void onDownloadCancel(LeDownloadInfo info) {
	}

	default void onDownloadSuccess(LeDownloadInfo info) {
	}
}
