package com.letv.autoapk.ui.avatar;

import com.letv.autoapk.ui.history.PlayHistoryFragment;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

/**
 * Cancelling the dialog, for example with back, also finishes the activity.
 */
class FinishOnCancelListener implements OnCancelListener{

	final PlayHistoryFragment owner;

	FinishOnCancelListener(PlayHistoryFragment prf){
		owner = prf;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.cancel();
		owner.getActivity().finish();
	}
}
