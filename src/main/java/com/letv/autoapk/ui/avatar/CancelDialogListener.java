/*
 * Dialog button listener for the play history screen. It cancels the dialog and then finishes the
 * activity that hosts that fragment.
 */
package com.letv.autoapk.ui.avatar;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.letv.autoapk.ui.history.PlayHistoryFragment;

class CancelDialogListener implements OnClickListener{

	final PlayHistoryFragment owner;

	CancelDialogListener(PlayHistoryFragment prf){
		owner = prf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.getActivity().finish();
	}
}
