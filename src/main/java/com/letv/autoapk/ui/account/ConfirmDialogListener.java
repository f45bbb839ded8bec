package com.letv.autoapk.ui.account;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {

	final RegisterFragment owner;

    final String first;

    final String second;

    ConfirmDialogListener(RegisterFragment owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Ticks the agreement box first, then shows the confirm dialog again with the same two
		// values, so confirming counts as accepting the agreement.
		owner.agreementCheckBox.setChecked(true);
		owner.showConfirm(owner.dialog, first, second);
	}

}
