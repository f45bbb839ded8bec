package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.base.fragment.FinishCallback;
import com.letv.autoapk.ui.history.PlayHistoryFragment;

/**
 * Closes the activity hosting PlayHistoryFragment. The fragment must be attached when onFinish
 * runs.
 */
class ActivityFinisher implements FinishCallback {
	final PlayHistoryFragment owner;

	ActivityFinisher(PlayHistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.getActivity().finish();
	}
}
