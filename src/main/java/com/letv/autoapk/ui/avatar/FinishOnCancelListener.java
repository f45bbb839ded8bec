/*
 * Cancel listener for a play history dialog. It cancels the dialog and finishes the activity
 * hosting the fragment.
 */
package com.letv.autoapk.ui.avatar;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.letv.autoapk.ui.history.PlayHistoryFragment;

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
