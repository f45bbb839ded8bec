/*
 * Back-icon callback for the About Us screen that finishes the activity hosting the fragment.
 */
package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.base.fragment.FinishCallback;

class AboutUsFinishCallback implements FinishCallback{

	final AboutUsFragment owner;

	AboutUsFinishCallback(AboutUsFragment auf){
		owner = auf;
	}

	@Override
	public void onFinish() {
		owner.getActivity().finish();
	}
}
