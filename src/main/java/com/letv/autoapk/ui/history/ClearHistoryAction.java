/*
 * Title-bar action on the play-history screen that opens a confirm dialog to clear the history.
 */
package com.letv.autoapk.ui.history;

import android.app.Dialog;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.ActionListener;

class ClearHistoryAction implements ActionListener {
	final PlayHistoryFragment fragment;

	ClearHistoryAction(PlayHistoryFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onAction() {
		// The dialog is built only when there is something to clear. It is stored in
		// fragment.clearDialog so that the fragment's onClick, which gets both buttons and tells
		// them apart by view id, can dismiss it.
		if (fragment.records != null && !fragment.records.isEmpty()) {
			fragment.clearDialog = new Dialog(fragment.activity,
					R.style.authorize_str);
			fragment.clearDialog.setContentView(R.layout.exit_dialog);
			View cancelTv = fragment.clearDialog
					.findViewById(R.id.cancel_exit_tv);
			cancelTv.setOnClickListener(fragment);
			View confirmTv = fragment.clearDialog
					.findViewById(R.id.confirm_exit_tv);
			confirmTv.setOnClickListener(fragment);
			fragment.clearDialog.show();
		}
	}
}
