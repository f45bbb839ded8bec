package com.letv.autoapk.ui.home;

import android.view.View;

import com.letv.autoapk.ui.search.SettingsLauncher;

class FooterClickListener implements View.OnClickListener {
	final BlockPageFragment fragment;

	FooterClickListener(final BlockPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The footer always opens SettingsLauncher with the fragment's context; the clicked view is
		// not used.
		SettingsLauncher.open(this.fragment.context);
	}
}
