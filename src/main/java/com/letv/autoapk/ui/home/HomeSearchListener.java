/*
 * Although it implements FinishCallback, onFinish starts ContainerActivity with the search result
 * fragment named as a plain string. A rename of that class is therefore not caught by the
 * compiler.
 */
package com.letv.autoapk.ui.home;

import android.content.Intent;

import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.fragment.FinishCallback;

/**
 * Left title-bar listener: the search icon opens the search screen.
 */
class HomeSearchListener implements FinishCallback {
	final HomeFragment homeFragment;

	HomeSearchListener(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}
	
	@Override
	public void onFinish() {
		Intent intent = new Intent(homeFragment.activity, ContainerActivity.class);
		intent.putExtra("fragmentname", "com.letv.autoapk.ui.search.SearchResultFragment");
		homeFragment.activity.startActivity(intent);
	}
	
}
