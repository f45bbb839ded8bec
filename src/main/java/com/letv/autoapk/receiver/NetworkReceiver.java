/*
 * On each network-change broadcast, pauses downloads when the new network type is not wifi and
 * tells the registered listeners whether it is wifi. The downloadCenter and hasActiveTasks fields
 * are reset on every call. The public listeners list is filled by callers and read here.
 */
package com.letv.autoapk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetworkReceiver extends BroadcastReceiver {
	public DownloadSaasCenter downloadCenter;
	private boolean hasActiveTasks;
	public List<NetworkStateListener> listeners = new ArrayList<NetworkStateListener>();

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean isWifi = false;
		downloadCenter = DownloadSaasCenter.getInstances(context);
		downloadCenter.allowShowMsg(false);
		// This is reset for each broadcast, so the toast depends only on the task states seen in
		// this call.
		hasActiveTasks = false;

		String currentNetworkType = NetworkUtils.getNetworkType(context);
		if (!"wifi".equals(currentNetworkType)) {
			List<LeDownloadInfo> list = downloadCenter.getDownloadInfoList();
			if (list != null) {
				for (LeDownloadInfo info : list) {
					// 1: downloading, 0: waiting
					if (info.getDownloadState() == 1
							|| info.getDownloadState() == 0) {
						hasActiveTasks = true;
					}

					// This runs for every entry, active or not, so any non-empty list gets its
					// downloads stopped and the list backed up.
					downloadCenter.stopAllDownload();
					// 保存信息
					downloadCenter.backupDownloadInfoList();
				}
			}

			if (hasActiveTasks) {
				Toast.makeText(context, "已切换到非wifi网络,暂停视频下载", Toast.LENGTH_SHORT)
						.show();
			}
		} else if ("wifi".equals(currentNetworkType)) {
			MyApplication.getInstance().putBoolean("notonlywifi", false);
			isWifi = true;
		}

		for (NetworkStateListener listener : listeners) {
			// Each listener's exception is caught and printed, so later listeners still get the
			// call.
			try {
				listener.onNetworkChanged(isWifi);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

}
