/*
 * Decides whether a download action may run, based on the network type, a stored consent flag and,
 * when needed, a confirmation dialog.
 */
package com.letv.autoapk.ui.offline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.utils.NetworkUtils;

/**
 * Runs a download action on Wi-Fi; on mobile data only with the user's "notonlywifi" consent,
 * asked for once and kept until the next Wi-Fi connection; offline not at all.
 */
class MobileDataPrompt {

	static void run(Context context, final Runnable action) {
		// On Wi-Fi, or on mobile data with consent already stored, the action runs at once. With
		// no connection neither branch matches, and the action is dropped without any prompt.
		if (NetworkUtils.isWifiConnected(context)
				|| (NetworkUtils.isMobileConnected(context) && MyApplication.getInstance().getBoolean("notonlywifi"))) {
			action.run();
		} else if (NetworkUtils.isMobileConnected(context)) {
			new AlertDialog.Builder(context).setMessage("当前为非wifi网络，继续下载将使用移动数据")
					.setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stored before the action runs, so the next call on mobile data skips
							// the dialog.
							MyApplication.getInstance().putBoolean("notonlywifi", true);
							action.run();
						}
					}).setNegativeButton("取消", null).show();
		}
	}
}
