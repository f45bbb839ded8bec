package com.letv.autoapk.ui.avatar;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * Cancel handler with no action, so cancelling only closes the dialog.
 */
class EmptyCancelListener implements OnCancelListener{

	final PlayRecordsFragment owner;

	EmptyCancelListener(PlayRecordsFragment prf){
		owner = prf;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
