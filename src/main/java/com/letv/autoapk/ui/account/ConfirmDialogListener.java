/*
 * Dialog click handler that ticks the registration agreement box and then calls the owner's
 * showConfirm with the phone and code captured at construction.
 */
package com.letv.autoapk.ui.account;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final RegisterFragment owner;

    final String phone;

    final String code;

    ConfirmDialogListener(RegisterFragment owner, String phone, String code) {
        this.owner = owner;
        this.phone = phone;
        this.code = code;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The box is ticked before showConfirm runs, so that call runs with the agreement already
		// checked; the clicked button index is not looked at.
		owner.agreementCheckBox.setChecked(true);
		owner.showConfirm(owner.dialog, phone, code);
	}

}
