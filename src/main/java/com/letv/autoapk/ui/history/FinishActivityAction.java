/*
 * Title-bar left-button callback that finishes the activity hosting the given play-history
 * fragment.
 */
package com.letv.autoapk.ui.history;

import com.letv.autoapk.base.fragment.FinishCallback;

class FinishActivityAction implements FinishCallback {
	final PlayHistoryFragment fragment;

	FinishActivityAction(PlayHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onFinish() {
		fragment.getActivity().finish();
	}
	
}
