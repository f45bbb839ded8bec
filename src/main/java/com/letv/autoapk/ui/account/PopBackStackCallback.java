/*
 * Back-icon callback for the set-new-password screen that pops the top entry off the fragment's
 * own fragment manager back stack.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishCallback;

class PopBackStackCallback implements FinishCallback{

	final SetNewPasswordFragment owner;

	PopBackStackCallback(SetNewPasswordFragment sndpf){
		owner = sndpf;
	}

	@Override
	public void onFinish() {
		owner.getFragmentManager().popBackStack();
	}
}
