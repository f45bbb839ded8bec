package com.letv.autoapk.ui.avatar;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Negative button. Cancels the dialog and finishes the activity, leaving records untouched.
 */
class CancelDialogListener implements OnClickListener{

	final PlayRecordsFragment owner;

	CancelDialogListener(PlayRecordsFragment prf){
		owner = prf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.getActivity().finish();
	}
}
