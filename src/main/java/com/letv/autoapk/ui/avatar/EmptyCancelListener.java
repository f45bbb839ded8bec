/*
 * Cancel listener for a play history dialog that takes no action on cancel, so the activity is not
 * finished.
 */
package com.letv.autoapk.ui.avatar;

import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;

import com.letv.autoapk.ui.history.PlayHistoryFragment;

class EmptyCancelListener implements OnCancelListener{

	final PlayHistoryFragment owner;

	EmptyCancelListener(PlayHistoryFragment prf){
		owner = prf;
	}


	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
