/*
 * Posts a FavoriteIconUpdater to the UI thread on success. The updater reads the results list
 * given here, not the objects passed to onSuccess.
 */
package com.letv.autoapk.ui.player;

import java.util.ArrayList;

import com.letv.autoapk.base.f.RequestCallback;

class FavoriteStatusCallback implements RequestCallback {
	final VodPlayFragment owner;
	final ArrayList results;

	FavoriteStatusCallback(VodPlayFragment owner, ArrayList results) {
		this.owner = owner;
		this.results = results;
	}

	@Override
	public void onSuccess(Object[] objects) {
		owner.activity.runOnUiThread(new FavoriteIconUpdater(this));
	}

	@Override
	public void onFailure(int code, String errorString) {
	}
}
