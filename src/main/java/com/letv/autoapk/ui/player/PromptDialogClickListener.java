/*
 * Handles the prompt's confirm click: it dismisses the dialog, then calls confirmListener with the
 * dialog and button index 0.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

class PromptDialogClickListener implements View.OnClickListener {
	final PromptDialog dialog;
	PromptDialogClickListener(PromptDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.confirmListener.onClick(dialog.getDialog(), 0);
	}
}
