/*
 * Opens a BlockPageFragment page for a given page id, and supplies the home fragment's class name.
 */
package com.letv.autoapk.ui.home;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.activity.DetailActivity;

public class TabFragmentFactory {
	public static void openPage(Context context, String pageId) {
		// A null, empty or literal "null" id opens nothing.
		if (pageId != null && !pageId.isEmpty() && !"null".equals(pageId)) {
			Intent intent;
			// From a DetailActivity the page opens in ContainerActivity; from any other context it
			// opens in DetailActivity.
			if (context instanceof DetailActivity) {
				intent = new Intent(context, ContainerActivity.class);
				intent.putExtra("fragmentname",
						BlockPageFragment.class.getName());
			} else {
				intent = new Intent(context, DetailActivity.class);
				intent.putExtra("fragmentname",
						BlockPageFragment.class.getName());
			}
			intent.putExtra("pageId", pageId);
			context.startActivity(intent);
		}
	}

	public static String getHomeFragmentName() {
		return HomeFragment.class.getName();
	}
}
