/*
 * Opens OfflineFragment by starting ContainerActivity with the fragment's class name in the
 * fragmentname extra, the same extra key OpenDetailListener uses.
 */
package com.letv.autoapk.ui.offline;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;

public class FragmentLauncher {

	public static void start(Context context) {
		Intent intent = new Intent(context, ContainerActivity.class);
		intent.putExtra("fragmentname", OfflineFragment.class.getName());
		context.startActivity(intent);
	}
}
