/*
 * Dialog click handler that does nothing when its button is pressed.
 */
package com.letv.autoapk.ui.account;

import android.content.DialogInterface;

/**
 * 空处理
 *
 */
class NoopDialogClickListener implements DialogInterface.OnClickListener {

	final RegisterFragment owner;

    NoopDialogClickListener(RegisterFragment owner) {
        this.owner = owner;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
