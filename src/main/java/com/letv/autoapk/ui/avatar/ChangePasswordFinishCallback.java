/*
 * Back-icon callback for the change-password screen that finishes the activity hosting the
 * fragment.
 */
package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.base.fragment.FinishCallback;

class ChangePasswordFinishCallback implements FinishCallback{

	final ChangePasswordFragment owner;

	ChangePasswordFinishCallback(ChangePasswordFragment psf){
		owner = psf;
	}


	@Override
	public void onFinish() {
		owner.getActivity().finish();
	}
}
