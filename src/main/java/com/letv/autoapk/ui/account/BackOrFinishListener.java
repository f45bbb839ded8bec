/*
 * Closes the registration screen: if the host activity's fragment back stack has entries it pops
 * the top one, otherwise it finishes the activity.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishCallback;

class BackOrFinishListener implements FinishCallback {

	final RegisterFragment owner;

	BackOrFinishListener(RegisterFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		// The owner must still be attached, since getActivity() is called here. For example, with
		// one back stack entry the count is 1, so the entry is popped and the activity stays open.
		if (owner.getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			owner.getActivity().getSupportFragmentManager().popBackStack();
		} else {
			owner.getActivity().finish();
		}
	}

}
