/*
 * Back-icon callback for the feedback screen that finishes the activity hosting the fragment.
 */
package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.base.fragment.FinishCallback;

class FeedbackFinishCallback implements FinishCallback{

	final FeedbackFragment owner;

	FeedbackFinishCallback(FeedbackFragment ff){
		owner = ff;
	}

	@Override
	public void onFinish() {
		owner.getActivity().finish();
	}

}
