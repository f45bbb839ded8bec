package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.base.fragment.FinishCallback;

/**
 * Closes the activity hosting PlayRecordsFragment. The fragment must be attached when onFinish
 * runs.
 */
class ActivityFinisher implements FinishCallback {
	final PlayRecordsFragment owner;

	ActivityFinisher(PlayRecordsFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.getActivity().finish();
	}
}
