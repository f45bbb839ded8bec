/*
 * Starts a DetailActivity carrying the settings fragment's class name in the fragmentname extra,
 * from whatever Context is given.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;
import android.content.Intent;

import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.ui.avatar.SettingsFragment;

/**
 * Opens the settings page.
 */
public class SettingsLauncher {
	public static void open(Context context) {
		Intent intent = new Intent(context, DetailActivity.class);
		intent.putExtra("fragmentname", SettingsFragment.class.getName());
		context.startActivity(intent);
	}
}
