// Stands in for the maker's download SDK entry point: the one DownloadCenter of the process.
package com.lecloud.download.control;

import android.content.Context;

public class DownloadSaasCenter extends DownloadCenter {

	private static DownloadSaasCenter instance;

	private DownloadSaasCenter(Context context) {
		super(context);
	}

	public static synchronized DownloadSaasCenter getInstances(Context context) {
		if (instance == null) {
			instance = new DownloadSaasCenter(context.getApplicationContext());
		}
		return instance;
	}
}
