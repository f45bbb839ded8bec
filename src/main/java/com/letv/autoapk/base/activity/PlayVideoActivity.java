/*
 * Player host built the same way as ContainerActivity, with a back-key hook that can be replaced.
 */
package com.letv.autoapk.base.activity;

import android.os.Bundle;

import com.letv.autoapk.open.OpenShareActivity;

/**
 * Hosts the player fragment named by the extra "fragmentname"; the back key is offered to the
 * player's listener first.
 */
public class PlayVideoActivity extends OpenShareActivity {

	private BackPressListener backPressListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContainerActivity.host(this, savedInstanceState);
	}

	public void setBackPressListener(BackPressListener listener) {
		backPressListener = listener;
	}

	@Override
	public void onBackPressed() {
		// A listener returning true consumes the key; with no listener, or one returning false,
		// normal back handling runs.
		if (backPressListener != null && backPressListener.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
