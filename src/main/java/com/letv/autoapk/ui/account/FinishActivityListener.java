/*
 * Finish callback for the service agreement fragment that closes its whole host activity.
 */
package com.letv.autoapk.ui.account;

import com.letv.autoapk.base.fragment.FinishCallback;

class FinishActivityListener implements FinishCallback {

	final ServiceAgreementFragment owner;

	FinishActivityListener(ServiceAgreementFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		this.owner.getActivity().finish();
	}

}
